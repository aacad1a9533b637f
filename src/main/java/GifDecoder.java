/*
 * Decodes a GIF stream into full-canvas frames, each stored with its delay, which callers then
 * look up by index. decode resets per-stream state, reads the header and global colour table, then
 * walks the blocks. A graphic control extension sets disposal, transparency and delay for the next
 * image. Each image descriptor is LZW-decoded into pixelIndices and laid by composeFrame over the
 * frame before it. Problems are recorded in status instead of thrown, and every read loop stops
 * once status is nonzero; currentFrame and previousFrame are static, so all instances share them.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

final class GifDecoder
{
  private DataInputStream input;
  /**
   * 0 while all is well; 1 after a read failure, truncated data or a malformed header or image; 2
   * when decode was given no stream.
   */
  private int status;
  private int width;
  private int height;
  private boolean hasGlobalTable;
  private int globalColorCount;
  private int[] globalColorTable;
  private int[] localColorTable;
  /**
   * Table for the image being decoded: the local one when the descriptor brings it, otherwise the
   * global one. Its transparent entry holds 0 until the frame has been composed.
   */
  private int[] activeColorTable;
  private int bgColorIndex;
  private int backgroundColor;
  private int lastBackgroundColor;
  private boolean hasLocalTable;
  private boolean interlaced;
  private int localColorCount;
  private int frameLeft;
  private int frameTop;
  private int frameWidth;
  private int frameHeight;
  private int prevLeft;
  private int prevTop;
  private int prevWidth;
  private int prevHeight;
  /**
   * Static, so shared by every GifDecoder: the canvas being composed, and the last finished frame
   * that serves as the base for the next one.
   */
  private static Image currentFrame;
  private static Image previousFrame;
  /**
   * A sub-block length is a single byte, so 256 bytes always hold one whole sub-block.
   */
  private byte[] blockBuffer = new byte[256];
  private int blockSize = 0;
  /**
   * Disposal from the latest control extension; prevDisposal is the copy saved after each frame,
   * and it decides how the following frame is composed.
   */
  private int disposalMethod = 0;
  private int prevDisposal = 0;
  private boolean transparencyFlag = false;
  private int frameDelay = 0;
  private int transparentIndex;
  /**
   * LZW dictionary of 4096 entries, as many as 12-bit codes can address: prefixTable holds each
   * code's prefix code, suffixTable its last byte, and pixelStack gathers a code's bytes in
   * reverse.
   */
  private short[] prefixTable;
  private byte[] suffixTable;
  private byte[] pixelStack;
  private byte[] pixelIndices;
  private int[] framePixels;
  private int[] previousPixels;
  private Vector frames;
  private int frameCount;

  /**
   * Returns the delay in milliseconds, or -1 for an index outside 0..frameCount-1; the result is
   * also left in the frameDelay field.
   */
  public final int getFrameDelay(int index)
  {
    frameDelay = -1;
    if ((index >= 0) && (index < frameCount))
    {
      frameDelay = ((Frame)frames.elementAt(index)).delay;
    }
    return frameDelay;
  }

  public final int getFrameCount()
  {
    return frameCount;
  }

  /**
   * null when no frame was decoded.
   */
  public final Image getFirstFrame()
  {
    return getFrame(0);
  }

  // builds the full-size RGB image of the frame just decoded on top of the previous one
  private void composeFrame()
  {
    try
    {
      // The base is currentFrame, which readFrames creates blank just before this call, so with no
      // disposal handling the image lands on an empty canvas.
      framePixels = new int[width * height];
      currentFrame.getRGB(framePixels, 0, width, 0, 0, width, height);
    }
    catch (Exception e)
    {
    }
    // prevDisposal is 0 for a stream's first frame and while no control extension has been seen;
    // then nothing from earlier frames is copied.
    if (prevDisposal > 0)
    {
      if (prevDisposal == 3)
      {
        // restore to the frame before the previous one
        int lastIndex;
        // frameCount already includes the frame being composed, so lastIndex is the previous
        // frame's index: for the fourth frame, frameCount 4 gives lastIndex 2 and the base becomes
        // frame 1. For the second frame lastIndex is 0 and the canvas stays blank.
        if ((lastIndex = frameCount - 2) > 0) {
          previousFrame = getFrame(lastIndex - 1);
        }
        else {
          previousFrame = null;
        }
      }
      if (previousFrame != null)
      {
        try
        {
          previousPixels = new int[width * height];
          previousFrame.getRGB(previousPixels, 0, width, 0, 0, width, height);
        }
        catch (Exception e)
        {
        }
        System.arraycopy(previousPixels, 0, framePixels, 0, width * height);
        // Disposal 2 copies the previous frame, then blanks the rectangle it covered, clipping
        // rows at the canvas height and columns at the row end. The fill is 0 when the current
        // frame's control extension set transparency, else the background saved with the previous
        // frame.
        if (prevDisposal == 2)
        {
          // clear the area of the previous frame to the background
          int fillColor = 0;
          if (!transparencyFlag) {
            fillColor = lastBackgroundColor;
          }
          for (int row = 0; row < prevHeight; row++)
          {
            int line = prevTop + row;
            if (line >= height)
              break;
            int rowStart = line * width;
            int start;
            int end = (start = rowStart + prevLeft) + prevWidth;
            if (rowStart + width < end) {
              end = rowStart + width;
            }
            for (int pos = start; pos < end; pos++)
              framePixels[pos] = fillColor;
          }
        }
      }
    }
    // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every 4th
    // from 2, then every 2nd from 1; a pass with no row in the frame is skipped. For height 10,
    // decoded rows land on 0, 8, 4, 2, 6, 1, 3, 5, 7, 9; for height 4 on 0, 2, 1, 3.
    int pass = 1;
    int step = 8;
    int nextLine = 0;
    for (int line = 0; line < frameHeight; line++)
    {
      int sourceLine = line;
      if (interlaced)
      {
        while (nextLine >= frameHeight)
        {
          switch (++pass)
          {
          case 2:
            nextLine = 4;
            break;
          case 3:
            nextLine = 2;
            step = 4;
            break;
          case 4:
            nextLine = 1;
            step = 2;
          }
        }
        sourceLine = nextLine;
        nextLine += step;
      }
      int targetLine;
      // Rows falling below the canvas are dropped, and each row is cut at the canvas's right edge.
      if ((targetLine = sourceLine + frameTop) < height)
      {
        int rowStart = targetLine * width;
        int start;
        int end = (start = rowStart + frameLeft) + frameWidth;
        if (rowStart + width < end) {
          end = rowStart + width;
        }
        // pixelIndices is in stream order, so the source offset uses line, not the interlaced
        // sourceLine.
        int sourcePos = line * frameWidth;
        for (int pos = start; pos < end; pos++)
        {
          int colorIndex = pixelIndices[(sourcePos++)] & 0xFF;
          int color;
          // A table entry of 0 leaves the pixel underneath unchanged. That covers the transparent
          // index, zeroed in readFrames, and any index above the table's colour count, since
          // readColorTable leaves those entries 0.
          if ((color = activeColorTable[colorIndex]) != 0)
            framePixels[pos] = color;
        }
      }
    }
    // With processAlpha false the alpha bits are ignored and every pixel is opaque, so areas
    // filled with 0 come out black.
    currentFrame = Image.createRGBImage(framePixels, width, height, false);
  }

  /**
   * null for an index outside the decoded frames.
   */
  public final Image getFrame(int index)
  {
    Image image = null;
    if ((index >= 0) && (index < frameCount))
    {
      image = ((Frame)frames.elementAt(index)).image;
    }
    return image;
  }

  /**
   * Resets the frame list, colour tables and control state, so one instance can decode several
   * streams in turn. The stream is closed in every case.
   */
  public final int decode(DataInputStream stream)
  {
    // prevDisposal must go back to 0: previousFrame is static and not cleared, and disposal 0
    // keeps this stream's first frame from being laid over the last frame of an earlier stream.
    this.status = 0;
    this.frameCount = 0;
    this.frames = new Vector();
    this.globalColorTable = null;
    this.localColorTable = null;
    this.disposalMethod = 0;
    this.prevDisposal = 0;
    this.transparencyFlag = false;
    this.frameDelay = 0;
    if (stream != null)
    {
      this.input = stream;
      readHeader();
      if (!hasError())
      {
        readFrames();
        if (this.frameCount < 0)
          this.status = 1;
      }
    }
    else
    {
      this.status = 2;
    }
    try
    {
      if (stream != null) {
        stream.close();
      }
    }
    catch (IOException e)
    {
    }
    return this.status;
  }

  private boolean hasError()
  {
    if (status != 0) {
      return true;
    }
    return false;
  }

  /**
   * Returns -1 at end of stream without touching status; callers reject that value or, in
   * readFrames, reach the default case. An IOException yields 0 and sets status 1.
   */
  private int readByte()
  {
    int value = 0;
    try
    {
      value = input.read();
    }
    catch (IOException e)
    {
      this.status = 1;
    }
    return value;
  }

  // reads one data sub-block into blockBuffer and returns the number of bytes read
  private int readBlock()
  {
    // At the zero-length terminator, or -1 at end of stream, nothing is read and 0 is returned.
    this.blockSize = readByte();
    int total = 0;
    if (this.blockSize > 0) {
      try
      {
        int read;
        while (total < blockSize)
        {
          if ((read = input.read(blockBuffer, total, blockSize - total)) != -1)
          {
            total += read;
            continue;
          }
          break;
        }
      }
      catch (IOException e)
      {
      }
      // A sub-block cut short by end of stream or an IOException marks the data as bad.
      if (total < blockSize) {
        this.status = 1;
      }
    }
    return total;
  }

  private int[] readColorTable(int colorCount)
  {
    // colorCount is 2 to 256, so at most 768 bytes are read.
    int byteCount = colorCount * 3;
    int[] table = null;
    byte[] rgbValues = new byte[byteCount];
    int readCount = 0;
    try
    {
      for (readCount = 0; readCount < byteCount; readCount++)
      {
        rgbValues[readCount] = input.readByte();
      }
    }
    catch (IOException e)
    {
    }
    if (readCount < byteCount) {
      this.status = 1;
    }
    else
    {
      // Always 256 entries, so any byte index is in range; entries past colorCount stay 0. Real
      // colours get alpha 0xFF, e.g. bytes 0x12 0x34 0x56 become 0xFF123456, so none of them is 0,
      // which lets composeFrame treat 0 as transparent.
      table = new int[256];
      int byteIndex = 0;

      for (int colorIndex = 0; colorIndex < colorCount; colorIndex++)
      {
        int red = rgbValues[(byteIndex++)] & 0xFF;
        int green = rgbValues[(byteIndex++)] & 0xFF;
        int blue = rgbValues[(byteIndex++)] & 0xFF;
        table[colorIndex] = (0xFF000000 | red << 16 | green << 8 | blue);
      }
    }
    return table;
  }

  private void readFrames()
  {
    int done = 0;

    while ((done == 0) && (!hasError()))
    {
      // The block type byte picks the case; a -1 from end of stream falls to default and sets
      // status 1.
      switch (readByte())
      {
      // Stray zero bytes between blocks are skipped.
      case 0:
        continue;
      case 33:
        // After 33 the next byte is the extension label; 249 and 255 get handling, every other
        // extension is skipped sub-block by sub-block.
        switch (readByte())
        {
        case 249:
          // graphic control extension
          readByte();
          // Bits 2 to 4 hold the disposal, bit 0 the transparency flag: packed 0x09 gives disposal
          // 2 with transparency on.
          int packed = readByte();
          disposalMethod = ((packed & 0x1C) >> 2);
          // 0 becomes 1 so composeFrame, which acts only on prevDisposal > 0, still keeps the
          // previous frame under the next one.
          if (disposalMethod == 0)
            disposalMethod = 1;
          transparencyFlag = ((packed & 0x1) != 0);
          // The delay field counts hundredths of a second; times 10 gives milliseconds, so 5
          // becomes 50.
          frameDelay = (readShort() * 10);
          transparentIndex = readByte();
          // Consumes the byte that ends the extension.
          readByte();
          break;
        case 255:
          // The first sub-block carries the 11-character application identifier; both branches
          // then skip the remaining sub-blocks.
          readBlock();

          String str = "";
          for (int index = 0; index < 11; index++)
            str = new StringBuffer().append(str).append((char)blockBuffer[index]).toString();

          if (str.equals("NETSCAPE2.0")) {
            skipAppBlocks();
          } else
          {
            skipBlocks();
          }
          break;
        default:
          skipBlocks();
        }
        break;
      case 44:
        // image descriptor
        frameLeft = readShort();
        frameTop = readShort();
        frameWidth = readShort();
        frameHeight = readShort();
        int flags = readByte();
        hasLocalTable = ((flags & 0x80) != 0);
        interlaced = ((flags & 0x40) != 0);
        // Size field n gives 2 << n entries: 0 gives 2, 7 gives 256.
        localColorCount = (2 << (flags & 0x7));
        if (hasLocalTable)
        {
          localColorTable = readColorTable(localColorCount);
          activeColorTable = localColorTable;
        }
        else
        {
          activeColorTable = globalColorTable;
          // backgroundColor then stays 0 for the remaining frames of this stream.
          if (bgColorIndex == transparentIndex)
            backgroundColor = 0;
        }
        int savedColor = 0;
        // The transparent entry is zeroed in the shared table for this image and restored once the
        // frame is stored; transparentIndex is -1 only if the stream ended inside the extension.
        if ((transparencyFlag) && (activeColorTable != null) && (transparentIndex >= 0))
        {
          savedColor = activeColorTable[transparentIndex];
          activeColorTable[transparentIndex] = 0;
        }
        if (activeColorTable == null)
          status = 1;
        // Negative values come from readShort at end of stream; the division keeps frameWidth *
        // frameHeight within int, so 65535 by 65535 is refused.
        if ((frameLeft < 0) || (frameTop < 0) || (frameWidth < 0) || (frameHeight < 0) ||
          ((frameHeight > 0) && (frameWidth > Integer.MAX_VALUE / frameHeight)))
          status = 1;

        if (!hasError())
        {
          int pixelCount = frameWidth * frameHeight;

          // Reused across frames and only grown, so it may be longer than pixelCount.
          if ((pixelIndices == null) || (pixelIndices.length < pixelCount))
            pixelIndices = new byte[pixelCount];

          if (prefixTable == null) {
            prefixTable = new short[4096];
          }
          if (suffixTable == null) {
            suffixTable = new byte[4096];
          }
          if (pixelStack == null) {
            pixelStack = new byte[4097];
          }
          // LZW decoding of the image data
          int dataSize = readByte();
          // Above 11 the starting code size would exceed 12 bits, the width the 4096-entry tables
          // are built for.
          if ((dataSize < 0) || (dataSize > 11))
          {
            status = 1;
            // This break leaves the switch; status 1 then ends the read loop.
            break;
          }
          int clearCode;
          // For dataSize 8: clearCode 256, endCode 257, first free code 258, codeSize 9, codeMask
          // 511.
          int endCode = (clearCode = 1 << dataSize) + 1;
          int available = clearCode + 2;
          int oldCode = -1;
          int codeSize = dataSize + 1;
          int codeMask = (1 << codeSize) - 1;

          // Codes below clearCode stand for themselves as single bytes.
          for (int index = 0; index < clearCode; index++)
          {
            prefixTable[index] = 0;
            suffixTable[index] = ((byte)index);
          }
          int blockIndex = 0;
          int pixelIndex = 0;
          int top = 0;
          int first = 0;
          int count = 0;
          int bits = 0;
          int datum = 0;
          int pixel = 0;
          // Each pass adds a byte of input to datum, takes one code out of it, or pops one decoded
          // byte into pixelIndices; a new code is read only once the stack is empty.
          while (pixel < pixelCount)
          {
            if (top == 0)
            {
              if (bits < codeSize)
              {
                if (count == 0)
                {
                  // A zero-length sub-block or end of stream ends decoding early.
                  if ((count = readBlock()) <= 0)
                    break;
                  blockIndex = 0;
                }
                // Input bits are packed low bit first, so each new byte goes above the bits
                // already held.
                datum += ((blockBuffer[blockIndex] & 0xFF) << bits);
                bits += 8;
                blockIndex++;
                count--;
                continue;
              }
              int code = datum & codeMask;
              datum >>= codeSize;
              bits -= codeSize;
              // A code beyond the next free entry cannot be valid, and the end code closes the
              // image; both stop decoding.
              if ((code > available) || (code == endCode))
                break;
              if (code == clearCode)
              {
                codeSize = dataSize + 1;
                codeMask = (1 << codeSize) - 1;
                available = clearCode + 2;
                oldCode = -1;
                continue;
              }
              // The first code after a clear is a single byte, output directly and remembered as
              // oldCode.
              if (oldCode == -1)
              {
                pixelStack[(top++)] = suffixTable[code];
                oldCode = code;
                first = code;
                continue;
              }
              int inCode = code;
              // A code equal to the next free entry is not in the table yet: its string is
              // oldCode's string plus that string's first byte, pushed first because the stack is
              // read in reverse.
              if (code == available)
              {
                pixelStack[(top++)] = ((byte)first);
                code = oldCode;
              }
              // Walks the prefix chain from the last byte back to a root code, pushing each
              // suffix.
              for (; code > clearCode; code = prefixTable[code])
              {
                pixelStack[(top++)] = suffixTable[code];
              }
              first = suffixTable[code] & 0xFF;

              pixelStack[(top++)] = ((byte)first);
              // With the table full, codes are read on, and none is defined until the next clear.
              if (available >= 4096)
                continue;
              prefixTable[available] = ((short)oldCode);
              suffixTable[available] = ((byte)first);
              available++;
              // Widens codes once the next free entry hits the current limit: with codeSize 9 and
              // mask 511, available 512 gives codeSize 10 and mask 1023. From 4096 on it stays at
              // 12 bits.
              if (((available & codeMask) == 0) && (available < 4096))
              {
                codeSize++;
                codeMask += available;
              }
              oldCode = inCode;
            }
            top--;
            pixelIndices[(pixelIndex++)] = pixelStack[top];
            pixel++;
          }

          // Pixels a truncated stream did not supply take colour index 0.
          for (int index = pixelIndex; index < pixelCount; index++)
          {
            pixelIndices[index] = 0;
          }

          // Consumes the rest of the sub-blocks through the terminator so the next read lands on a
          // block type byte.
          skipBlocks();
          if (!hasError())
          {
            // Raised before composing because composeFrame derives the disposal-3 base from
            // frameCount.
            frameCount++;

            currentFrame = Image.createImage(width, height);
            composeFrame();
            frames.addElement(new Frame(currentFrame, frameDelay));
            if ((transparencyFlag) && (transparentIndex >= 0))
              activeColorTable[transparentIndex] = savedColor;
            // Saves this frame's disposal, rectangle, image and background for composing the next
            // frame.
            prevDisposal = disposalMethod;
            prevLeft = frameLeft;
            prevTop = frameTop;
            prevWidth = frameWidth;
            prevHeight = frameHeight;
            previousFrame = currentFrame;
            lastBackgroundColor = backgroundColor;
            localColorTable = null;
          }
        }
        break;
      case 59:
        done = 1;
        break;
      default:
        this.status = 1;
      }
      continue;
    }
  }

  private void readHeader()
  {
    // Reads the six signature and version bytes; only the first three are checked.
    String str = "";
    for (int index = 0; index < 6; index++)
      str = new StringBuffer().append(str).append((char)readByte()).toString();

    if (!str.startsWith("GIF")) {
      this.status = 1;
      return;
    }
    this.width = readShort();
    this.height = readShort();
    int flags = readByte();
    this.hasGlobalTable = ((flags & 0x80) != 0);
    // Same size rule as local tables: 2 << n entries.
    this.globalColorCount = (2 << (flags & 0x7));
    this.bgColorIndex = readByte();
    // Skips the pixel aspect ratio byte.
    readByte();

    // Rejects empty sizes and canvases whose pixel count would overflow int; -1 from end of stream
    // is caught here as well.
    if ((this.width <= 0) || (this.height <= 0) || (this.width > Integer.MAX_VALUE / this.height)) {
      this.status = 1;
    }

    if ((hasGlobalTable) && (!hasError()))
    {
      this.globalColorTable = readColorTable(this.globalColorCount);
      // bgColorIndex is -1 only at end of stream; otherwise it is below 256 and so inside the
      // table.
      if ((this.globalColorTable != null) && (this.bgColorIndex >= 0) && (this.bgColorIndex < this.globalColorTable.length)) {
        this.backgroundColor = this.globalColorTable[this.bgColorIndex];
      }
    }
  }

  /**
   * Reads sub-blocks until the zero-length terminator, end of stream or an error.
   */
  private void skipAppBlocks()
  {
    do
    {
      readBlock();
    }
    while ((this.blockSize > 0) && (!hasError()));
  }

  // little-endian 16-bit value
  private int readShort()
  {
    // Java evaluates the left call first, so the first byte is the low one: bytes 0x2C 0x01 give
    // 300. At end of stream both are -1 and so is the result.
    return readByte() | readByte() << 8;
  }

  private void skipBlocks()
  {
    // Stops on a zero-length sub-block, -1 at end of stream, or an error.
    do
    {
      readBlock();
      if (this.blockSize <= 0)
        break;
    }
    while (!hasError());
  }
}
