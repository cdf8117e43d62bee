/*
 * Stream helpers that copy in 4 KB chunks, read a whole stream into bytes or a string, wrap
 * streams in buffers only when needed, and close streams while logging and reporting failures.
 */
package app.device;

import app.config.CacheStore;
import app.report.AdReporter;
import app.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class IoUtils {

  public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
    int n;
    byte[] buffer = new byte[4096];

    // Flushes after every chunk; neither stream is closed here.
    while ((n = inputStream.read(buffer)) != -1) {
      outputStream.write(buffer, 0, n);
      outputStream.flush();
    }

  }

  public static BufferedInputStream toBufferedInput(InputStream inputStream) {
    // Returns the same stream when it is already buffered, which avoids a second buffer layer.
    return inputStream instanceof BufferedInputStream
            ? (BufferedInputStream) inputStream : new BufferedInputStream(inputStream);
  }

  public static BufferedOutputStream toBufferedOutput(OutputStream outputStream) {
    return outputStream instanceof BufferedOutputStream
            ? (BufferedOutputStream) outputStream : new BufferedOutputStream(outputStream);
  }

  public static void writeBytes(OutputStream outputStream, byte[] data) throws IOException {
    if (data != null) {
      outputStream.write(data);
      outputStream.flush();
    }
  }

  public static byte[] readBytes(InputStream inputStream) throws IOException {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    IoUtils.copy(inputStream, output);
    output.close();
    // Closes the input stream on success; if copy throws, the stream is left open for the caller.
    inputStream.close();
    return output.toByteArray();
  }

  public static String readString(InputStream inputStream) throws IOException {
    // Decodes with the charset named in CacheStore.charsetName; an unknown name makes
    // Charset.forName throw an unchecked exception.
    return new String(IoUtils.readBytes(inputStream), Charset.forName(CacheStore.charsetName));
  }

  public static String readStringCharset(InputStream inputStream, String charset)
          throws IOException {
    // An unknown charset name throws UnsupportedEncodingException, a subclass of IOException.
    return new String(IoUtils.readBytes(inputStream), charset);
  }

  public static void closeQuietly(Closeable closeable) {
    if (null != closeable) {
      try {
        closeable.close();
      } catch (Exception e) {
        Logger.e("IOUtil", e.getMessage());
        // Failures are reported with event code 20031 rather than rethrown.
        AdReporter.report(AdReporter.module, AdReporter.event, 20031, e.getMessage());
      }
    }
  }

}
