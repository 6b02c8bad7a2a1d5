// Replacement for the Walle library: reads the channel written into the APK Signing Block (ID-value pair 0x71777777, a JSON object with "channel") of the installed APK.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final String APK_SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    /** The channel, or null when the APK carries none. */
    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return defaultChannel;
        }
        try {
            String json = readChannelBlock(new File(info.sourceDir));
            if (json == null) {
                return defaultChannel;
            }
            String channel = new JSONObject(json).optString("channel", null);
            return channel == null || channel.isEmpty() ? defaultChannel : channel;
        } catch (IOException | JSONException | RuntimeException e) {
            return defaultChannel;
        }
    }

    /** The value of the channel ID-value pair in the file's APK Signing Block, or null. */
    static String readChannelBlock(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            if (length < EOCD_MIN_SIZE) {
                return null;
            }
            long eocd = findEocd(file, length);
            if (eocd < 0) {
                return null;
            }
            long cdOffset = readUInt32(file, eocd + 16);
            if (cdOffset < 24 || cdOffset > eocd) {
                return null;
            }
            byte[] footer = new byte[24];
            file.seek(cdOffset - 24);
            file.readFully(footer);
            ByteBuffer fb = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            long blockSize = fb.getLong(0);
            String magic = new String(footer, 8, 16, StandardCharsets.US_ASCII);
            if (!APK_SIG_BLOCK_MAGIC.equals(magic) || blockSize < 24 || blockSize > cdOffset - 8) {
                return null;
            }
            long blockStart = cdOffset - blockSize - 8;
            long pos = blockStart + 8;
            long end = cdOffset - 24;
            while (pos + 12 <= end) {
                long pairLength = readUInt64(file, pos);
                if (pairLength < 4 || pos + 8 + pairLength > end) {
                    return null;
                }
                int id = (int) readUInt32(file, pos + 8);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) (pairLength - 4)];
                    file.seek(pos + 12);
                    file.readFully(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pos += 8 + pairLength;
            }
            return null;
        }
    }

    private static long findEocd(RandomAccessFile file, long length) throws IOException {
        long stop = Math.max(0, length - EOCD_MIN_SIZE - 0xFFFF);
        for (long p = length - EOCD_MIN_SIZE; p >= stop; p--) {
            if ((int) readUInt32(file, p) == EOCD_SIGNATURE) {
                int commentLength = readUInt16(file, p + 20);
                if (p + EOCD_MIN_SIZE + commentLength == length) {
                    return p;
                }
            }
        }
        return -1;
    }

    private static byte[] read(RandomAccessFile file, long pos, int n) throws IOException {
        byte[] b = new byte[n];
        file.seek(pos);
        file.readFully(b);
        return b;
    }

    private static int readUInt16(RandomAccessFile file, long pos) throws IOException {
        return ByteBuffer.wrap(read(file, pos, 2)).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
    }

    private static long readUInt32(RandomAccessFile file, long pos) throws IOException {
        return ByteBuffer.wrap(read(file, pos, 4)).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
    }

    private static long readUInt64(RandomAccessFile file, long pos) throws IOException {
        return ByteBuffer.wrap(read(file, pos, 8)).order(ByteOrder.LITTLE_ENDIAN).getLong();
    }
}
