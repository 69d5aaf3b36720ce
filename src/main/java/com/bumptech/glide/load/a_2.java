package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Helpers that ask each ImageHeaderParser, in list order, for an image's orientation or type,
 * reading from a file descriptor, an InputStream or a ByteBuffer.
 */
public final class a_2 {
  /**
   * Parses a list of {@link ImageHeaderParser ImageHeaderParsers} to determine the orientation for
   * the image and then returns that orientation or -1 if the parsers are unable to determine the
   * orientation.
   *
   * @param parsers The list of parsers to consult to determine the orientation.
   * @param diskCacheKey A {@link ParcelFileDescriptorRewinder} for the data.
   * @param byteArrayPool A pool that will allow the creation of a buffer to use when reading in the
   *     data.
   */
  public static int a(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder diskCacheKey,
      final ArrayPool byteArrayPool)
      throws IOException {
    // A new buffered stream over the descriptor is built for every parser rather than shared
    // across them.
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream is = null;
            try {
              is = new RecyclableBufferedInputStream(
                  new FileInputStream(diskCacheKey.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                is.release();
              }
              diskCacheKey.rewindAndGet();
            }
          }
        });
  }

  /**
   * Parses a list of {@link ImageHeaderParser ImageHeaderParsers} to determine the orientation for
   * the image and then returns that orientation or -1 if the parsers are unable to determine the
   * orientation.
   *
   * @param parsers The list of parsers to consult to determine the orientation.
   * @param is An {@link InputStream} to read data from. A stream that doesn't support mark/reset
   *     is wrapped in a {@link RecyclableBufferedInputStream}.
   * @param byteArrayPool A pool that will allow the creation of a buffer to use when reading in the
   *     data.
   */
  public static int b(
      List<ImageHeaderParser> parsers,
      InputStream is,
      final ArrayPool byteArrayPool)
      throws IOException {
    // A null stream answers -1 without consulting any parser.
    if (is == null) {
      return -1;
    }

    // Every parser must start at the same position, which needs reset; when the stream can't mark,
    // the wrapper buffers it, but the caller's own stream is then read through and not rewound.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // The mark set below uses a limit of 5242880 bytes, which is 5 × 1024 × 1024 (5 MiB); a parser
    // reading past it may make reset throw.
    final InputStream markedStream = is;

    // Mark the stream so that it can be reset for each parser.
    markedStream.mark(5242880);
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(markedStream, byteArrayPool);
            } finally {
              // Reset runs even if the parser throws, so on return the stream sits back at the
              // mark.
              markedStream.reset();
            }
          }
        });
  }

  /**
   * Parses a list of {@link ImageHeaderParser ImageHeaderParsers} to determine the orientation for
   * the image and then returns that orientation or -1 if the parsers are unable to determine the
   * orientation.
   *
   * @param parsers The list of parsers to consult to determine the orientation.
   * @param buffer The ByteBuffer to read data from.
   * @param byteArrayPool A pool that will allow the creation of a buffer to use when reading in the
   *     data.
   */
  public static int c(
      List<ImageHeaderParser> parsers,
      final ByteBuffer buffer,
      final ArrayPool byteArrayPool)
      throws IOException {
    // A null buffer answers -1 without consulting any parser.
    if (buffer == null) {
      return -1;
    }
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(buffer, byteArrayPool);
            } finally {
              // Runs after each parser, including one that throws, before the next parser reads
              // the buffer.
              buffer.rewind();
            }
          }
        });
  }

  /**
   * Returns the first answer other than -1, so list order sets priority; an empty list or all
   * parsers answering -1 yields -1, and an IOException from any parser stops the loop.
   */
  private static int d(List<ImageHeaderParser> parsers,
      g_2 operation) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int orientation = operation.a(parser);
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  /**
   * Parses a list of {@link ImageHeaderParser ImageHeaderParsers} to determine type of image
   * and then returns that type or {@link ImageHeaderParser.ImageType#UNKNOWN}
   * if the parsers are unable to determine the type.
   *
   * @param parsers The list of parsers to consult to determine the type.
   * @param diskCacheKey A {@link ParcelFileDescriptorRewinder} for the data.
   * @param byteArrayPool A pool that will allow the creation of a buffer to use when reading in the
   *     data.
   */
  public static ImageHeaderParser.ImageType e(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder diskCacheKey,
      final ArrayPool byteArrayPool)
      throws IOException {
    return h(
        parsers,
        new h_2() {
          @Override
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream is = null;
            try {
              is = new RecyclableBufferedInputStream(
                  new FileInputStream(diskCacheKey.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                is.release();
              }
              diskCacheKey.rewindAndGet();
            }
          }
        });
  }

  /**
   * Parses a list of {@link ImageHeaderParser ImageHeaderParsers} to determine type of image
   * and then returns that type or {@link ImageHeaderParser.ImageType#UNKNOWN}
   * if the parsers are unable to determine the type.
   *
   * @param parsers The list of parsers to consult to determine the type.
   * @param is An {@link InputStream} to read data from. A stream that doesn't support mark/reset
   *     is wrapped in a {@link RecyclableBufferedInputStream}.
   * @param byteArrayPool A pool that will allow the creation of a buffer to use when reading in the
   *     data.
   */
  public static ImageHeaderParser.ImageType f(
      List<ImageHeaderParser> parsers,
      InputStream is,
      final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // As in the orientation variant, the stream is wrapped only if it can't mark, and is reset
    // after each parser so the next one starts at the mark.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    final InputStream markedStream = is;

    // Mark the stream so that it can be reset for each parser.
    markedStream.mark(5242880);
    return h(
      parsers,
      new h_2() {
        @Override
        public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
          try {
            return parser.getType(markedStream);
          } finally {
            markedStream.reset();
          }
        }
      });
  }

  /**
   * Parses a list of {@link ImageHeaderParser ImageHeaderParsers} to determine type of image
   * and then returns that type or {@link ImageHeaderParser.ImageType#UNKNOWN}
   * if the parsers are unable to determine the type.
   *
   * @param parsers The list of parsers to consult to determine the type.
   * @param buffer The ByteBuffer to read data from.
   */
  public static ImageHeaderParser.ImageType g(final List<ImageHeaderParser> parsers,
      final ByteBuffer buffer) throws IOException {
    // Unlike the other variants, no pool is taken, since getType on a buffer is called without
    // one.
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return h(
        parsers,
        new h_2() {
          @Override
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(buffer);
            } finally {
              buffer.rewind();
            }
          }
        });
  }

  /**
   * Same loop as the orientation one, with UNKNOWN as the no-answer value; an empty list returns
   * UNKNOWN.
   */
  private static ImageHeaderParser.ImageType h(
      List<ImageHeaderParser> parsers, h_2 operation) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType type = operation.a(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  private interface g_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }

   private interface h_2 {
     ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
   }
}
