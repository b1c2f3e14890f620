/*
 * Stream, hex and zip helpers. Every method except checkEntryInside first hands its arguments and
 * a fixed numeric id to PatchProxy.proxy, and returns the proxied value when isSupported is set,
 * so the body runs only otherwise. The three unzip methods share one per-entry pipeline.
 * checkEntryInside rejects names that resolve outside the destination, ensureDirectory or
 * ensureParentDirectory creates folders, and then the entry is copied through a 1024-byte buffer.
 * Any exception during an unzip becomes a false return, and entry names are appended directly to
 * the destination string. readBytes delegates to readBytesWithBufferSize, while readFully swallows
 * errors and returns null.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class IOUtils{
private static final String DEFAULT_PATH = null;
  /**
   * Handed, together with a per-method numeric id, to each PatchProxy.proxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * convert byte to hex String
   *
   * @param bytes byte array
   */
  public static String bytesToHex(byte[] bytes) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true,
        1816, new Class[]{byte[].class}, String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    // A null array yields an empty string, not null.
    if (bytes == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (byte aByte : bytes) {
      // Masking with 0xFF maps the signed byte to 0..255, so byte -1 becomes "ff" rather than a
      // sign-extended eight-digit string; values below 16 give a single digit, e.g. 10 gives "a".
      String hex = Integer.toHexString(aByte & 0xFF);
      // Single-digit results get a decoded string prepended until they are at least two characters
      // long, so each byte contributes at least two characters.
      while (hex.length() < 2) {
        hex = Base64DecryptUtils.decrypt(new byte[]{}, 9) + hex;
      }
      sb.append(hex);
    }
    return sb.toString();
  }

  /**
   * close closeable quietly
   *
   * @param closeable closeable object
   */
  public static void closeQuietly(Closeable closeable) {

    if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 1822,
        new Class[]{Closeable.class}, Void.TYPE).isSupported) {
      return;
    }
    // A null argument is ignored, and any exception from close, not only IOException, is
    // swallowed.
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * check or create parent directory
   *
   * @param rootDirectory root directory
   * @param zipEntry zip entry name
   */
  private static void ensureDirectory(String rootDirectory, String zipEntry) {

    if (PatchProxy.proxy(new Object[]{rootDirectory, zipEntry}, null, changeQuickRedirect, true,
        1817, new Class[]{String.class, String.class}, void.class).isSupported) {
      return;
    }

    // The path is built by plain string joining of the root, a decoded string and the entry name;
    // mkdirs also creates missing ancestors, and its result is ignored.
    File directory = new File(rootDirectory + Base64DecryptUtils.decrypt(new byte[]{}, 146) + zipEntry);
    if (!directory.isDirectory()) {
    directory.mkdirs();
  }
  }

  /**
   * unzip file to a dest directory
   *
   * @param source src zip file
   * @param destDir dest directory
   * @return true: success, false: failed
   */
  public static boolean unzip(File source, String destDir) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, destDir}, null,
        changeQuickRedirect, true, 1820, new Class[]{File.class, String.class}, boolean.class);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }

    ZipFile zipfile = null;
    try {
      // destDir must be non-null and end with a decoded suffix because entry names are appended to
      // it verbatim below; otherwise the IllegalArgumentException is caught below and the call
      // returns false.
      if (destDir == null || !destDir.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 1))) {
        throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 206));
      }

      // Opening the archive inside the try means a missing or corrupt file also yields false.
      zipfile = new ZipFile(source);
      Enumeration e = zipfile.entries();
      byte[] buffer = new byte[1024];
      while (e.hasMoreElements()) {
        ZipEntry zipEntry = (ZipEntry) e.nextElement();
        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 75) + zipEntry.getName());
        // The check runs before anything for this entry is created, so one rejected entry aborts
        // the whole extraction, while files written for earlier entries stay on disk.
        checkEntryInside(destDir, zipEntry.getName());
        // Directory entries only create folders and skip the copy.
        if (zipEntry.isDirectory()) {
          ensureDirectory(destDir, zipEntry.getName());
          continue;
        }
        // Parent folders are created first because an archive may list a file without, or before,
        // its directory entry, and FileOutputStream fails when the parent is missing.
        ensureParentDirectory(destDir, zipEntry.getName());
        FileOutputStream fos = new FileOutputStream(destDir + zipEntry.getName());
        InputStream is = new BufferedInputStream(zipfile.getInputStream(zipEntry));
        int cn;
        // read returns -1 at the end of the entry; only cn bytes are written per pass because the
        // last chunk is usually shorter than 1024.
        while ((cn = is.read(buffer, 0, 1024)) != -1) {
          fos.write(buffer, 0, cn);
        }
        closeQuietly(is);
        closeQuietly(fos);
      }
    } catch (Exception ignored) {
      return false;
    } finally {
      // The archive is closed on both success and failure; close errors are ignored.
      if (zipfile != null) {
        try {
          zipfile.close();
        } catch (Exception ignored) {
        }
      }
    }
    return true;
  }

  /**
   * unzip a match file from zip
   *
   * @param source src zip file
   * @param destDir destdir
   * @param regExp regexp string
   * @return true: success, false: failed
   */
  public static boolean unzipMatching(File source, String destDir, String regExp) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, destDir, regExp}, null,
        changeQuickRedirect, true, 1821,
        new Class[]{File.class, String.class, String.class}, boolean.class);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
    Pattern p = null;
    ZipFile zipfile = null;
    try {
      if (destDir == null || !destDir.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 123))) {
        throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 84));
      }
      // Compiling inside the try means a null or invalid regExp ends the call with false before
      // the archive is opened.
      p = Pattern.compile(regExp);
      zipfile = new ZipFile(source);
      Enumeration e = zipfile.entries();
      byte[] buffer = new byte[1024];
      while (e.hasMoreElements()) {
        ZipEntry zipEntry = (ZipEntry) e.nextElement();
        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 42) + zipEntry.getName());
        Matcher m = p.matcher(zipEntry.getName());
        // find succeeds on a match anywhere in the name, so "lib" matches "assets/lib/a.so"; a
        // whole-name match needs ^ and $ in the pattern. Non-matching entries are skipped without
        // the path check.
        if (m != null && m.find()) {
          checkEntryInside(destDir, zipEntry.getName());
          if (zipEntry.isDirectory()) {
            ensureDirectory(destDir, zipEntry.getName());
            continue;
          }

          ensureParentDirectory(destDir, zipEntry.getName());
          FileOutputStream fos = new FileOutputStream(destDir + zipEntry.getName());
          InputStream is = new BufferedInputStream(zipfile.getInputStream(zipEntry));
          int count;
          while ((count = is.read(buffer, 0, 1024)) != -1) {
            fos.write(buffer, 0, count);
          }
          closeQuietly(is);
          closeQuietly(fos);
        }
      }
    } catch (Exception ignored) {
      return false;
    } finally {
      if (zipfile != null) {
        try {
          zipfile.close();
        } catch (Exception ignored) {
        }
      }
    }
    return true;
  }

  /**
   * unzip stream to specified directory
   *
   * @param inputStream inputStream
   * @param destDir dest directory
   */
  public static boolean unzipStream(InputStream inputStream, String destDir) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, destDir}, null,
        changeQuickRedirect, true, 1819,
        new Class[]{InputStream.class, String.class}, boolean.class);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }

    ZipInputStream zis = null;
    try {
      if (destDir == null || !destDir.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 233))) {
        throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 230));
      }

      byte[] buffer = new byte[1024];
      // Entries are read one after another from the stream, without the random access ZipFile
      // offers.
      zis = new ZipInputStream(inputStream);
      ZipEntry ze;
      while ((ze = zis.getNextEntry()) != null) {
        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 72) + ze.getName());
        checkEntryInside(destDir, ze.getName());
        if (ze.isDirectory()) {
          ensureDirectory(destDir, ze.getName());
          continue;
        }

        ensureParentDirectory(destDir, ze.getName());

        FileOutputStream fos = new FileOutputStream(destDir + ze.getName());
        int count;
        // zis.read returns -1 at the end of the current entry, not of the whole stream, so this
        // loop copies exactly one entry.
        while ((count = zis.read(buffer, 0, 1024)) != -1) {
          fos.write(buffer, 0, count);
        }
        // closeEntry skips any unread rest of the entry so the next getNextEntry starts cleanly.
        zis.closeEntry();
        fos.close();
      }
      // The finally block closes the stream again on every path.
      zis.close();
    } catch (Exception ignored) {
      return false;
    } finally {
      if (zis != null) {
        try {
          zis.close();
        } catch (IOException ignored) {
        }
      }
      // The caller's stream is closed in every outcome and cannot be reused after this call.
      closeQuietly(inputStream);
    }
    return true;
  }

  /**
   * read bytes form input stream;the default buffer size is 1024
   *
   * @param inputStream inputstream
   * @return byte array
   */
  public static byte[] readBytes(InputStream inputStream) throws IOException {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect,
        true, 1813, new Class[]{InputStream.class}, byte[].class);
    if (proxy.isSupported) {
      return (byte[]) proxy.result;
    }
    // The buffer size affects only chunking, not the returned bytes.
    return readBytesWithBufferSize(inputStream, 1024);
  }

  /**
   * read bytes from input stream,you can specify the buffer size
   *
   * @param is inputstream
   * @param size buffer size
   * @return byte array
   */
  public static byte[] readBytesWithBufferSize(InputStream is, int size) throws IOException {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{is, size}, null, changeQuickRedirect,
        true, 1814, new Class[]{InputStream.class, int.class}, byte[].class);
    if (proxy.isSupported) {
      return (byte[]) proxy.result;
    }

    // A null stream yields null rather than an empty array.
    if (is == null) {
      return null;
    }
    int bufferSize = size;
    // Sizes below 1, e.g. 0 or -5, are raised to 1: a zero-length buffer would make read return 0
    // forever, and a negative size would throw NegativeArraySizeException.
    if (bufferSize < 1) {
      bufferSize = 1;
    }

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buffer = new byte[bufferSize];
    int bytesRead;
    while ((bytesRead = is.read(buffer)) != -1) {
      bos.write(buffer, 0, bytesRead);
    }
    bos.close();
    // The caller's stream is closed only on success; an IOException from read propagates and
    // leaves it open.
    is.close();
    return bos.toByteArray();
  }

  /**
   * make sure a zip entry resolves to a location inside the dest directory
   *
   * @param destDir dest directory
   * @param entryName zip entry name
   */
  private static void checkEntryInside(String destDir, String entryName) throws IOException {
    // Canonical paths resolve ".", ".." and symbolic links, so the comparison uses real locations.
    String basePath = new File(destDir).getCanonicalPath();
    // The trailing separator stops prefix confusion: base "/data/out" would otherwise accept
    // "/data/outside/x".
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    String targetPath = new File(destDir + entryName).getCanonicalPath();
    // Example: destDir "/data/out/" with entry "../evil" resolves to "/data/evil", which is not
    // under "/data/out/", so an IOException naming the entry is thrown. The second test accepts an
    // entry such as "./" that resolves to the directory itself, whose canonical path lacks the
    // trailing separator.
    if (!targetPath.startsWith(basePath) && !(targetPath + File.separator).equals(basePath)) {
      throw new IOException(entryName);
    }
  }

  /**
   * check or make parent path
   *
   * @param rootDirectory root directory
   * @param zipEntry zip entry
   */
  private static void ensureParentDirectory(String rootDirectory, String zipEntry) {

    if (PatchProxy.proxy(new Object[]{rootDirectory, zipEntry}, null, changeQuickRedirect, true,
        1818, new Class[]{String.class, String.class}, void.class).isSupported) {
      return;
    }

    // A null entry name creates nothing.
    if (zipEntry == null) {
      return;
    }
    // When the name contains the decoded delimiter, the parent is the prefix through its last
    // occurrence; without it the index is -1 and there is no parent to create.
    int beginIndexOfParent = zipEntry.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 176));
    if (beginIndexOfParent >= 0) {
      String parentDirectory = zipEntry.substring(0, beginIndexOfParent + 1);
      File directory = new File(rootDirectory + HexDecryptUtils.decrypt(new byte[]{}, 30) + parentDirectory);
      if (!directory.isDirectory()) {
        directory.mkdirs();
      }
    }
  }

  /**
   * read all bytes from input stream
   *
   * @param inputStream inputstream
   * @return byte array
   */
  public static byte[] readFully(InputStream inputStream) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect,
        true, 1815, new Class[]{InputStream.class}, byte[].class);
    if (proxy.isSupported) {
      return (byte[]) proxy.result;
    }

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int bytesRead;
    byte[] result = null;
    try {
      // The loop stops at the first read returning 0 or -1, so a stream that returns 0 bytes ends
      // the read early.
      while ((bytesRead = inputStream.read(buffer, 0, 8192)) > 0) {
        bos.write(buffer, 0, bytesRead);
      }
      // result is assigned only after a complete read; any exception, including one from a null
      // stream, leaves it null.
      result = bos.toByteArray();
    } catch (Exception ignored) {
    } finally {
      // Both streams are closed on every path, so the caller's stream is unusable afterwards.
      closeQuietly(inputStream);
      closeQuietly(bos);
    }
    return result;
  }
}
