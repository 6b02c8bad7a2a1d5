// Stand-in for the Meishe SDK: the files its recorder and compiler write (no encoder): an MP4 header (ftyp, moov with mvhd and a tkhd) giving duration and size, then the clips' source bytes as they are (mdat).
package com.meicam.sdk;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.List;

public final class NvsMp4 {
    private static final int TIMESCALE = 1000;

    private NvsMp4() {
    }

    /** Writes the file: duration in microseconds, the video size, then the bytes of the sources. */
    static void write(String path, long durationUs, int width, int height, List<String> sources) throws IOException {
        File out = new File(path);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        long mdat = 8;
        for (String source : sources) {
            mdat += new File(source).length();
        }
        try (DataOutputStream file = new DataOutputStream(new FileOutputStream(out))) {
            file.write(header(durationUs, width, height));
            file.writeInt((int) mdat);
            file.writeBytes("mdat");
            for (String source : sources) {
                copy(new FileInputStream(source), file);
            }
        }
    }

    /** The file's header (ftyp, then moov with mvhd and a tkhd): duration in microseconds and the video size; the servers' stand-in serves it as its videos. */
    public static byte[] header(long durationUs, int width, int height) throws IOException {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(mvhd);
        d.writeInt(0); // version 0, no flags
        d.writeLong(0); // creation and modification times
        d.writeInt(TIMESCALE);
        d.writeInt((int) (durationUs / 1000));
        d.writeInt(0x00010000); // rate 1.0
        d.writeShort(0x0100); // volume 1.0
        d.write(new byte[10 + 36 + 24]);
        d.writeInt(2); // next track id
        ByteArrayOutputStream tkhd = new ByteArrayOutputStream();
        d = new DataOutputStream(tkhd);
        d.writeInt(3); // version 0, enabled and in movie
        d.writeLong(0);
        d.writeInt(1); // track id
        d.writeInt(0);
        d.writeInt((int) (durationUs / 1000));
        d.write(new byte[8 + 8 + 36]);
        d.writeInt(width << 16);
        d.writeInt(height << 16);
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        d = new DataOutputStream(header);
        d.writeInt(16);
        d.writeBytes("ftypisom");
        d.writeInt(0x200);
        byte[] trak = box("trak", box("tkhd", tkhd.toByteArray()));
        d.write(box("moov", concat(box("mvhd", mvhd.toByteArray()), trak)));
        return header.toByteArray();
    }

    /** {duration in microseconds, width, height} of a file this class wrote (or any MP4 with those boxes); null otherwise. */
    static long[] read(String path) {
        long[] info = new long[3];
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            return walk(in, 0, in.length(), info) && info[0] > 0 ? info : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean walk(RandomAccessFile in, long at, long end, long[] info) throws IOException {
        boolean found = false;
        while (at + 8 <= end) {
            in.seek(at);
            long size = in.readInt() & 0xffffffffL;
            String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
            if (size < 8) {
                return false;
            }
            if (type.equals("moov") || type.equals("trak")) {
                found |= walk(in, at + 8, at + size, info);
            } else if (type.equals("mvhd") && in.readInt() == 0) {
                in.skipBytes(8);
                long timescale = in.readInt() & 0xffffffffL;
                info[0] = timescale == 0 ? 0 : (in.readInt() & 0xffffffffL) * 1000000 / timescale;
                found = true;
            } else if (type.equals("tkhd") && (in.readInt() >>> 24) == 0 && info[1] == 0) {
                in.skipBytes(8 + 8 + 4 + 8 + 8 + 36);
                info[1] = in.readInt() >>> 16;
                info[2] = in.readInt() >>> 16;
            }
            at += size;
        }
        return found;
    }

    private static byte[] box(String type, byte[] body) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeInt(8 + body.length);
        d.writeBytes(type);
        d.write(body);
        return b.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static void copy(InputStream from, OutputStream to) throws IOException {
        try (InputStream in = from) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                to.write(buf, 0, n);
            }
        }
    }
}
