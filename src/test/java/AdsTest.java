/*
 * Tests the ad view, which shows a banner and opens its link on fire or tap, and the GIF decoder,
 * which reports frames, delays, disposal, interlacing and broken input. gif builds small GIF files
 * in memory so each test controls every pixel, and pixel reads one back as RGB.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class AdsTest {
	/**
	 * Colour table in index order: pixel arrays use 0 black, 1 red, 2 green, 3 blue.
	 */
	private static final int[] COLOURS = { 0x000000, 0xFF0000, 0x00FF00, 0x0000FF };

	/**
	 * A GIF with the four colours above, background index 3, and one frame per pixel array:
	 * { left, top, width, height, delay in ms, disposal, interlaced (0 or 1), colour indices... }
	 */
	static byte[] gif(int width, int height, int[][] frames) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write('G');
		out.write('I');
		out.write('F');
		out.write('8');
		out.write('9');
		out.write('a');
		writeShorts(out, new int[] { width, height });
		// Global colour table flag with size field 1, giving 4 entries; then background index 3
		// and no aspect ratio.
		out.write(0x81);
		out.write(3);
		out.write(0);
		for (int i = 0; i < COLOURS.length; i++) {
			out.write(COLOURS[i] >> 16);
			out.write(COLOURS[i] >> 8 & 0xFF);
			out.write(COLOURS[i] & 0xFF);
		}
		for (int f = 0; f < frames.length; f++) {
			int[] frame = frames[f];
			out.write(0x21);
			out.write(0xF9);
			out.write(4);
			// Disposal goes in bits 2 to 4; the delay is stored in hundredths of a second, so 50
			// ms becomes 5.
			out.write(frame[5] << 2);
			writeShorts(out, new int[] { frame[4] / 10 });
			out.write(0);
			out.write(0);
			out.write(0x2C);
			writeShorts(out, new int[] { frame[0], frame[1], frame[2], frame[3] });
			// 0x40 marks an interlaced frame; LZW minimum code size 2 makes 4 the clear code, 5
			// the end code and first codes 3 bits wide.
			out.write(frame[6] == 1 ? 0x40 : 0);
			out.write(2);
			// a clear code (4), then one literal code a pixel, as wide as the decoder's growing table
			// asks, until the end code (5)
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			// bits holds pending bits, count how many, size the code width, available the next
			// table entry the decoder will fill.
			int bits = 4, count = 3, size = 3, available = 6;
			for (int p = 7; p <= frame.length; p++) {
				bits |= (p == frame.length ? 5 : frame[p]) << count;
				count += size;
				// The decoder adds an entry for each code after the first and widens codes when
				// that entry reaches 2^size: the third pixel's code is still 3 bits, the fourth is
				// 4 bits.
				if (p > 7 && available < 4096 && (++available & (1 << size) - 1) == 0 && available < 4096) {
					size++;
				}
				// Codes are packed low bits first, flushing whole bytes.
				for (; count >= 8; count -= 8, bits >>= 8) {
					data.write(bits & 0xFF);
				}
			}
			data.write(bits & 0xFF);
			byte[] bytes = data.toByteArray();
			// Data goes out in sub-blocks of at most 255 bytes, each after its length, ended by a
			// zero-length block.
			for (int i = 0; i < bytes.length; i += 255) {
				out.write(Math.min(255, bytes.length - i));
				out.write(bytes, i, Math.min(255, bytes.length - i));
			}
			out.write(0);
		}
		out.write(0x3B);
		return out.toByteArray();
	}

	private static void writeShorts(ByteArrayOutputStream out, int[] values) {
		for (int i = 0; i < values.length; i++) {
			out.write(values[i] & 0xFF);
			out.write(values[i] >> 8);
		}
	}

	private static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	private static GifDecoder decoded(byte[] data, int status) {
		GifDecoder decoder = new GifDecoder();
		assertEquals(status, decoder.decode(data == null ? null : new DataInputStream(new ByteArrayInputStream(data))));
		return decoder;
	}

	@Test
	public void answerScreenAdShowsTheBannerAndFireOrATapOpensItsLink() throws Exception {
		Phone phone = Phone.start();
		AdView ad = (AdView) phone.firstAnswer().getComponentAt(2);
		// The banner arrives asynchronously, so this polls for up to 5 seconds.
		for (int i = 0; i < 100 && ((LabelWidget) ad.getComponentAt(0)).icon == null; i++) {
			Thread.sleep(50);
		}
		LabelWidget banner = (LabelWidget) ad.getComponentAt(0);
		assertEquals(160, banner.icon.getWidth());

		phone.fire();
		assertEquals(AdService.LINK_URL, Phone.requests.lastElement());
		int opened = Phone.requests.size();
		phone.tap(ad, 0);
		assertEquals(opened + 1, Phone.requests.size());
		phone.press(Canvas.DOWN);
		assertEquals(opened + 1, Phone.requests.size());

		// a failed fetch hands the view null, and the picture shown keeps its link
		ad.handleEvent(null);
		phone.fire();
		assertEquals(AdService.LINK_URL, Phone.requests.elementAt(opened + 1));
	}

	@Test
	public void adPictureIsShrunkOnANarrowDisplay() throws Exception {
		Phone.start();
		AdView ad = new AdView(null);
		// Seven header entries then 4000 black pixels for 100 by 40; the picture must come back 80
		// by 32, the same ratio.
		int[] frame = new int[7 + 4000];
		frame[2] = 100;
		frame[3] = 40;
		ad.handleEvent(new Advertisement(new Object[] { gif(100, 40, new int[][] { frame }), "http://ads.example.com/" }));
		BaseImage picture = ((LabelWidget) ad.getComponentAt(0)).icon;
		assertEquals(80, picture.getWidth());
		assertEquals(32, picture.getHeight());
	}

	@Test
	public void decoderReadsFramesDelaysDisposalAndInterlace() throws Exception {
		Phone.start();
		// Frame 0 is all red with disposal 2; frame 1 draws one green pixel with disposal 1.
		GifDecoder decoder = decoded(gif(2, 2, new int[][] { { 0, 0, 2, 2, 50, 2, 0, 1, 1, 1, 1 }, { 0, 0, 1, 1, 100, 1, 0, 2 } }), 0);
		assertEquals(2, decoder.getFrameCount());
		assertEquals(50, decoder.getFrameDelay(0));
		assertEquals(100, decoder.getFrameDelay(1));
		assertEquals(-1, decoder.getFrameDelay(2));
		assertEquals(0xFF0000, pixel(decoder.getFrame(0), 1, 1));
		// frame 0 is disposed to the background (blue) before frame 1 draws its one green pixel
		assertEquals(0x00FF00, pixel(decoder.getFrame(1), 0, 0));
		assertEquals(0x0000FF, pixel(decoder.getFrame(1), 1, 1));
		assertNull(decoder.getFrame(2));

		// decoding again starts from a blank screen, not from the last stream's last frame
		byte[] corner = gif(2, 2, new int[][] { { 0, 0, 1, 1, 0, 1, 0, 2 } });
		assertEquals(0, decoder.decode(new DataInputStream(new ByteArrayInputStream(corner))));
		assertEquals(pixel(decoded(corner, 0).getFrame(0), 1, 1), pixel(decoder.getFrame(0), 1, 1));

		// interlaced rows arrive as 0, 2, 1, 3
		decoder = decoded(gif(1, 4, new int[][] { { 0, 0, 1, 4, 0, 1, 1, 0, 2, 1, 3 } }), 0);
		for (int row = 0; row < 4; row++) {
			assertEquals(COLOURS[row], pixel(decoder.getFrame(0), 0, row));
		}

		// codes go on after the 4096-entry table is full
		int[] full = new int[7 + 64 * 64];
		full[2] = 64;
		full[3] = 64;
		full[full.length - 1] = 1;
		assertEquals(0xFF0000, pixel(decoded(gif(64, 64, new int[][] { full }), 0).getFrame(0), 63, 63));

		byte[] animation = gif(2, 2, new int[][] { { 0, 0, 2, 2, 0, 1, 0, 1, 1, 1, 1 }, { 0, 0, 2, 2, 0, 1, 0, 2, 2, 2, 2 } });
		BaseImage image = BaseImage.createImage(animation, 0, animation.length);
		assertTrue(image.isAnimated());
		assertEquals(2, image.getFrame(1).getWidth());
	}

	@Test
	public void decoderReportsBrokenAndMissingStreams() throws Exception {
		byte[] data = gif(2, 2, new int[][] { { 0, 0, 2, 2, 0, 1, 0, 1, 1, 1, 1 } });
		// Twenty bytes end inside the colour table, which starts after 13 header bytes.
		byte[] cut = new byte[20];
		System.arraycopy(data, 0, cut, 0, cut.length);
		decoded(cut, 1);
		decoded("GIX89a".getBytes(), 1);
		decoded(null, 2);
	}
}
