/*
 * Stores a channel string in the comment of an APK's ZIP end-of-central-directory record, and
 * reads, hashes or removes it again. The channel is encrypted with a 16-byte key and added to the
 * comment as a tail: the ciphertext, then its length as a little-endian short, then the six
 * ChannelConstants.MAGIC bytes. Because of that layout, every reader finds the tail by working
 * backwards from the file's last byte. writeChannelComment builds the tail and patches the end
 * record's comment length. readChannelComment, computeFileDigest and both remove methods first
 * check the trailing magic and the size before it.
 */
package com.xiaomi.gamecenter.channel.stats;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipEndRecordReader;
import com.xiaomi.gamecenter.channel.st.qw.ZipFileUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;
import com.xiaomi.gamecenter.sdk.utils.IOUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ChannelCommentUtil {
    /**
     * Four records that are printed by toString; nothing else in this class reads or writes them.
     */
    public ChannelRecord primaryRecord;
    public ChannelRecord secondaryRecord;
    public ChannelRecord tertiaryRecord;
    public ChannelRecord quaternaryRecord;

    /**
     * Reads the tail backwards: the last 6 bytes must be the magic, the 2 bytes before them give
     * the ciphertext size n, and the n bytes before that are decrypted and decoded as a string.
     * Example: a 1000-byte file with n = 32 has the magic at 994, the size at 992 and the
     * ciphertext at 960..991. Any mismatch throws, and the file is closed in finally.
     */
    public static String readChannelComment(File apkFile) throws Exception {
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 90));

            long fileSize = accessFile.length();
            byte[] magicBytes = new byte[6];

            // Check for the magic bytes at the end of the file
            long magicOffset = fileSize - 6L;
            accessFile.seek(magicOffset);
            accessFile.readFully(magicBytes);
            if (!isChannelMagic(magicBytes)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 120));
            }

            // Check comment length
            long commentLengthOffset = magicOffset - 2;
            accessFile.seek(commentLengthOffset);
            // The size is read as a signed short, so a stored value of 0x8000 or more comes back
            // negative and is rejected by the check below.
            int commentContentSize = readLittleEndianShort(accessFile);
            if (commentContentSize <= 0) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 237));
            }

            // Read comment data and decrypt
            long commentOffset = commentLengthOffset - commentContentSize;
            accessFile.seek(commentOffset);
            byte[] commentData = new byte[commentContentSize];
            accessFile.readFully(commentData);

            // The whole commentData buffer is the ciphertext; anything older in the ZIP comment
            // lies before commentOffset and is not read.
            byte[] channelData = decryptChannel(commentData);
            return new String(channelData, Base64DecryptUtils.decrypt(new byte[]{}, 17));
        } finally {
            if (accessFile != null) {
                accessFile.close();
            }
        }
    }

    /**
     * Hashes the file as it would look with an empty ZIP comment and returns the digest in hex, or
     * null when no channel tail is found. With n = 32 in a 1000-byte file, it hashes bytes 0..957.
     * That leaves out the two bytes at 958, which hold the end record's comment length when the
     * channel is the whole comment, and also leaves out the tail itself.
     */
    public static String computeFileDigest(String filePath, String algorithm) throws IOException, NoSuchAlgorithmException {
        long currentOffset = 0L;
        RandomAccessFile accessFile = new RandomAccessFile(filePath, HexDecryptUtils.decrypt(new byte[]{}, 178));

        long fileSize = accessFile.length();
        byte[] magicBytes = new byte[6];

        // Check for the magic bytes at the end of the file
        long magicOffset = fileSize - 6L;
        accessFile.seek(magicOffset);
        accessFile.readFully(magicBytes);
        if (!isChannelMagic(magicBytes)) {
            accessFile.close();
            return null;
        }

        // Check comment length
        long commentLengthOffset = magicOffset - 2;
        accessFile.seek(commentLengthOffset);
        int commentContentSize = readLittleEndianShort(accessFile);
        if (commentContentSize <= 0) {
            accessFile.close();
            return null;
        }

        // Read data and update digest
        accessFile.seek(0);
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        byte[] buffer = new byte[8192];
        // The 10 is the 6 magic bytes, the 2-byte size field and the 2-byte comment-length field
        // of the end record.
        long remaining = accessFile.length() - (commentContentSize + 6 + 4);

        while (currentOffset < remaining) {
            // Reads at most one buffer per pass and never past remaining; 958 bytes in total gives
            // a single 958-byte read.
            int bytesToRead = remaining - currentOffset > (long)buffer.length
                    ? buffer.length
                    : (int)(remaining - currentOffset);
            int bytesRead = accessFile.read(buffer, 0, bytesToRead);
            if (bytesRead == -1) {
                break;
            }
            currentOffset += (long)bytesRead;
            digest.update(buffer, 0, bytesRead);
        }

        // Hash a zero comment length in place of the real one
        digest.update((byte)0);
        digest.update((byte)0);

        accessFile.close();
        return IOUtils.bytesToHex(digest.digest());
    }

    /**
     * ZIP stores its fields little-endian, so the bytes 0x20 0x00 give 32.
     */
    private static short readLittleEndianShort(DataInput input) throws IOException {
        byte[] shortBytes = new byte[2];
        input.readFully(shortBytes);
        ByteBuffer buffer = ByteBuffer.wrap(shortBytes).order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getShort(0);
    }

    /**
     * Only the low 16 bits of value are written, because of the short cast.
     */
    private static void writeLittleEndianShort(int value, DataOutput output) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short)value);
        output.write(buffer.array());
    }

    /**
     * Encrypts the channel first, then patches the end record in one of two ways. If the comment
     * is empty, the tail becomes the whole comment. If a comment already exists, the tail is
     * appended after it. An existing channel tail is left untouched and no error is raised.
     */
    public static void writeChannelComment(File apkFile, String comment) throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile() || comment == null || comment.isEmpty()) {
            throw new Exception(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 222)).append(apkFile)
                    .append(HexDecryptUtils.decrypt(new byte[]{}, 209)).append(comment).toString());
        }

        byte[] encryptedComment = encryptChannel(comment);
        ChannelRecord endRecord = null;
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            RandomAccessFile accessFile = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 14));
            endRecord = ZipEndRecordReader.readEndRecord(accessFile);
            // Throws for archives that carry a ZIP64 end record; below, only the classic end
            // record's comment-length field is patched.
            if (ZipFileUtils.isZip64EndRecordPresent(accessFile, ((Long) endRecord.getSecond()).longValue())) {
                throw new ZipFormatException(HexDecryptUtils.decrypt(new byte[]{}, 219));
            }
        }

        // A 22-byte end record is the fixed part alone, which means the existing comment is empty.
        if (((ByteBuffer) endRecord.getFirst()).remaining() == 22) {
            // The end record has no comment yet: write a new one
            RandomAccessFile accessFile = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 233));
            // With no comment, the comment-length field is the file's last two bytes, so writing
            // here overwrites it and then appends the tail.
            accessFile.seek(apkFile.length() - 2);
            // Ciphertext plus 2 size bytes plus 6 magic bytes; n = 32 gives 40.
            int totalCommentLength = encryptedComment.length + 2 + 6;
            writeLittleEndianShort(totalCommentLength, accessFile);
            accessFile.write(encryptedComment);
            writeLittleEndianShort(encryptedComment.length, accessFile);
            accessFile.write(ChannelConstants.MAGIC);
            accessFile.close();
        } else {
            // Append to an existing comment that carries no channel data yet
            if (!hasChannelMagic(apkFile)) {
                int oldCommentLength = ZipFileUtils.getUnsignedInt16((ByteBuffer) endRecord.getFirst(), 20);
                // The new length covers the old comment plus the appended tail; an old length of
                // 10 and n = 32 give 50.
                int newCommentLength = encryptedComment.length + 2 + oldCommentLength + 6;
                byte[] magicBytes = ChannelConstants.MAGIC;
                RandomAccessFile accessFile = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 53));
                // The second element of endRecord serves as the record's file offset, and +20
                // addresses its comment-length field.
                accessFile.seek((Long) endRecord.getSecond() + 22 - 2);
                writeLittleEndianShort(newCommentLength, accessFile);
                // Seeks past the old comment so its bytes stay in place and the tail follows them.
                accessFile.seek((Long) endRecord.getSecond() + 22 + oldCommentLength);
                accessFile.write(encryptedComment);
                writeLittleEndianShort(encryptedComment.length, accessFile);
                accessFile.write(magicBytes);
                accessFile.close();
            }
        }
    }

    /**
     * Encrypts the channel's bytes with a key parsed from a hex string, which must yield exactly
     * 16 bytes. The key checks throw inside the try, so they and any cipher failure all leave as
     * one wrapping exception that carries the cause.
     */
    public static byte[] encryptChannel(String channel) throws Exception {
        try {
            byte[] keyBytes = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 112));
            if (keyBytes == null) {
                System.out.print(Base64DecryptUtils.decrypt(new byte[]{}, 149));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 134));
            }
            if (keyBytes.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 9));
            }

            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, HexDecryptUtils.decrypt(new byte[]{}, 129));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 62));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(channel.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 163)));
        } catch (Exception ex) {
            System.out.println(HexDecryptUtils.decrypt(new byte[]{}, 184));
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 151), ex);
        }
    }

    /**
     * The inverse of encryptChannel, with the same 16-byte key rule. Errors from Cipher.doFinal,
     * such as input that was not produced with this key, surface as a wrapping exception.
     */
    public static byte[] decryptChannel(byte[] data) throws Exception {
        try {
            byte[] keyBytes = hexToBytes(HexDecryptUtils.decrypt(new byte[]{}, 107));
            if (keyBytes == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 188));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 107));
            }
            if (keyBytes.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 232));
            }

            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, HexDecryptUtils.decrypt(new byte[]{}, 158));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 130));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(data);
        } catch (Exception ex) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 90));
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 221), ex);
        }
    }

    /**
     * Strips the channel tail and shrinks the end record's comment length to match, so any older
     * comment is kept. The tail is n + 8 bytes: with a 40-byte comment and n = 32, the length
     * becomes 0 and the file loses 40 bytes. The ciphertext is not decrypted first.
     */
    public static boolean removeChannelComment(File apkFile) throws Exception {
        if (apkFile == null || !apkFile.exists()|| !apkFile.isFile()) {
            throw new Exception(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 95)).append(apkFile).toString());
        }

        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 132));
            long fileSize = accessFile.length();
            byte[] magicBytes = new byte[6];

            // Check for the magic bytes at the end of the file
            long magicOffset = fileSize - 6L;
            accessFile.seek(magicOffset);
            accessFile.readFully(magicBytes);
            if (!isChannelMagic(magicBytes)) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 191));
            }

            // Check comment length
            long commentLengthOffset = magicOffset - 2;
            accessFile.seek(commentLengthOffset);
            int commentContentSize = readLittleEndianShort(accessFile);
            if (commentContentSize <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 84));
            }

            // Remove comment
            ChannelRecord endRecord = ZipEndRecordReader.readEndRecord(accessFile);
            accessFile.seek((Long) endRecord.getSecond() + 22 - 2);
            // The length is patched before truncating, and both steps use the same n + 8, so the
            // record and the file size stay consistent.
            writeLittleEndianShort(ZipFileUtils.getUnsignedInt16((ByteBuffer) endRecord.getFirst(), 20) - (commentContentSize + 6 + 2), accessFile);
            accessFile.setLength(apkFile.length() - (commentContentSize + 6 + 2));
            accessFile.close();
        } finally {
            if (accessFile != null) {
                accessFile.close();
            }
        }
        return true;
    }

    /**
     * Compares exactly six bytes against ChannelConstants.MAGIC; an array of any other length
     * returns false before any comparison.
     */
    private static boolean isChannelMagic(byte[] bytes) {
        if (bytes.length != 6) {
            return false;
        }

        for (int i = 0; i < 6; ++i) {
            if (bytes[i] != ChannelConstants.MAGIC[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses two hex digits per byte, so "0a1F" gives {0x0a, 0x1f}. An odd length returns null, an
     * empty string gives an empty array, and a non-hex pair throws NumberFormatException from
     * Integer.parseInt.
     */
    public static byte[] hexToBytes(String hexString) {
        int hexLength = hexString.length();
        if (hexLength % 2 == 1) {
            return null;
        }

        int byteLength = hexLength / 2;
        byte[] byteArray = new byte[byteLength];
        for (int index = 0; index != byteLength; index++) {
            byteArray[index] = (byte)Integer.parseInt(hexString.substring(index * 2, (index * 2) + 2), 16);
        }
        return byteArray;
    }

    /**
     * Works like removeChannelComment, except that readChannelComment runs first. A tail that
     * cannot be decrypted therefore throws before the file is changed.
     */
    public static boolean removeChannelCommentChecked(File apkFile) throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) {
            throw new Exception(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 112)).append(apkFile).toString());
        }

        // Verify comment exists before removing
        readChannelComment(apkFile);

        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 58));
            long fileSize = accessFile.length();
            byte[] magicBytes = new byte[6];

            // Check for the magic bytes at the end of the file
            long magicOffset = fileSize - 6L;
            accessFile.seek(magicOffset);
            accessFile.readFully(magicBytes);
            if (!isChannelMagic(magicBytes)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 107));
            }

            // Check comment length
            long commentLengthOffset = magicOffset - 2;
            accessFile.seek(commentLengthOffset);
            int commentContentSize = readLittleEndianShort(accessFile);
            if (commentContentSize <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 66));
            }

            // Remove comment
            ChannelRecord endRecord = ZipEndRecordReader.readEndRecord(accessFile);
            accessFile.seek((Long) endRecord.getSecond() + 22 - 2);
            writeLittleEndianShort(ZipFileUtils.getUnsignedInt16((ByteBuffer) endRecord.getFirst(), 20) - (commentContentSize + 6 + 2), accessFile);
            accessFile.setLength(apkFile.length() - (commentContentSize + 6 + 2));
            accessFile.close();
        } finally {
            if (accessFile != null) {
                accessFile.close();
            }
        }
        return true;
    }

    /**
     * Returns true only when the archive has the entry looked up by name and at least one entry
     * whose name matches the pattern. An IOException is printed and yields false.
     */
    public static boolean verifyJarEntries(File apkFile) {
        try {
            JarFile jarFile = new JarFile(apkFile);
            JarEntry namedEntry = jarFile.getJarEntry(HexDecryptUtils.decrypt(new byte[]{}, 74));

            // Look for the first entry whose name matches the pattern
            JarEntry matchedEntry = null;
            Enumeration<JarEntry> entries = jarFile.entries();
            // Stops at the first matching entry; entry order follows JarFile.entries().
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.matches(Base64DecryptUtils.decrypt(new byte[]{}, 182))) {
                    matchedEntry = jarFile.getJarEntry(entry.getName());
                    break;
                }
            }
            if (namedEntry != null && matchedEntry != null) {
                return true;
            }
            return false;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Checks only the last six bytes; writeChannelComment uses it to avoid appending a second
     * tail. For a file shorter than six bytes the seek offset is negative, which RandomAccessFile
     * rejects with an IOException.
     */
    private static boolean hasChannelMagic(File apkFile) throws IOException {
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 215));
            long fileSize = accessFile.length();
            byte[] magicBytes = new byte[6];

            long magicOffset = fileSize - 6L;
            accessFile.seek(magicOffset);
            accessFile.readFully(magicBytes);
            return isChannelMagic(magicBytes);
        } finally {
            if (accessFile != null) {
                accessFile.close();
            }
        }
    }

    @Override
    public String toString() {
        // Joins the four records, each preceded by its own label string, in field order.
        return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 190)).append(primaryRecord)
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 102)).append(secondaryRecord).append(HexDecryptUtils.decrypt(new byte[]{}, 96))
                .append(tertiaryRecord).append(Base64DecryptUtils.decrypt(new byte[]{}, 236)).append(quaternaryRecord).toString();
    }
}
