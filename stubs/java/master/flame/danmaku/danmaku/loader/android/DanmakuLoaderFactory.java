// Stand-in for the DanmakuFlameMaster library: makes a loader for a data format; the loader reads the whole stream into memory.
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";
    public static final String TAG_ACFUN = "acfun";

    public static ILoader create(String tag) {
        return TAG_BILI.equalsIgnoreCase(tag) || TAG_ACFUN.equalsIgnoreCase(tag) ? new BytesLoader() : null;
    }

    private static final class BytesLoader implements ILoader {
        private byte[] bytes;

        @Override
        public IDataSource<?> getDataSource() {
            final byte[] data = bytes;
            // Both tags give the same source of raw bytes here. In DanmakuFlameMaster the bili
            // loader's source yields an InputStream and the acfun loader's yields a parsed JSON
            // array.
            return new IDataSource<byte[]>() {
                @Override
                public byte[] data() {
                    return data;
                }

                @Override
                public void release() {
                }
            };
        }

        @Override
        public void load(String uri) throws IllegalDataException {
            try (InputStream in = new FileInputStream(uri)) {
                load(in);
            } catch (IOException e) {
                throw new IllegalDataException(e);
            }
        }

        @Override
        public void load(InputStream in) throws IllegalDataException {
            if (in == null) {
                throw new IllegalDataException("no stream");
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                bytes = out.toByteArray();
            } catch (IOException e) {
                throw new IllegalDataException(e);
            }
        }
    }
}
