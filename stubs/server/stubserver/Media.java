/*
 * The files the stand-in's data links to: APKs made at start (small zips, the same bytes on every
 * start), served with Content-Length and Range; placeholder PNGs made here (solid colour; captcha
 * images carry the captcha's digits).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {

    private static final Pattern GAME_APK = Pattern.compile("/apk/game-(\\d+)\\.apk");
    private static final Pattern APP_APK = Pattern.compile("/apk/app-(\\d+)\\.apk");
    private static final Pattern IMAGE = Pattern.compile("/img/([a-z]+)/([A-Za-z0-9_-]+)\\.png");

    static StubServer.Res serve(StubServer.Req req, State state) {
        Matcher m;
        if ((m = GAME_APK.matcher(req.path)).matches()) {
            byte[] apk;
            String md5;
            synchronized (state) {
                State.Game g = state.games.get(Integer.parseInt(m.group(1)));
                if (g == null) {
                    return StubServer.Res.status(404, "no apk");
                }
                String range = req.headers.getFirst("Range");
                if (range == null || range.trim().equals("bytes=0-")) {
                    g.downloadTimes++;
                }
                apk = g.apk;
                md5 = g.apkMd5;
            }
            return file(req, apk, md5);
        }
        if ((m = APP_APK.matcher(req.path)).matches()) {
            synchronized (state) {
                if (state.app.get("versionCode").getAsInt() != Integer.parseInt(m.group(1))) {
                    return StubServer.Res.status(404, "no apk");
                }
            }
            return file(req, state.appApk, state.appApkMd5);
        }
        if ((m = IMAGE.matcher(req.path)).matches()) {
            String kind = m.group(1);
            String name = m.group(2);
            if (kind.equals("upload")) {
                byte[] data;
                synchronized (state) {
                    data = state.uploads.get(name);
                }
                if (data == null) {
                    return StubServer.Res.status(404, "no image");
                }
                boolean jpeg = data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
                return StubServer.Res.bytes(jpeg ? "image/jpeg" : "image/png", data);
            }
            if (kind.equals("captcha")) {
                String code;
                synchronized (state) {
                    code = state.captchas.get(name);
                }
                if (code == null) {
                    return StubServer.Res.status(404, "no captcha");
                }
                return StubServer.Res.bytes("image/png", captcha(code));
            }
            int rgb = colour(state, name);
            int w = 128, h = 128;
            if (kind.equals("banner")) {
                w = 480;
                h = 200;
            } else if (kind.equals("shot")) {
                w = 240;
                h = 400;
            } else if (kind.equals("icon") || kind.equals("avatar")) {
                w = 96;
                h = 96;
            }
            StubServer.Res r = StubServer.Res.bytes("image/png", png(w, h, rgb, null, 0));
            r.headers.put("Cache-Control", "max-age=86400");
            return r;
        }
        return StubServer.Res.status(404, "no file " + req.path);
    }

    /** A game's colour from the seed for names that start with its id, else one from the name. */
    private static int colour(State state, String name) {
        Matcher m = Pattern.compile("^(\\d+)").matcher(name);
        if (m.find()) {
            synchronized (state) {
                State.Game g = state.games.get(Integer.parseInt(m.group(1)));
                if (g != null && g.color != null) {
                    int base = Integer.parseInt(g.color.substring(1), 16);
                    int shade = name.length() > m.group(1).length() ? name.hashCode() & 0x1f : 0;
                    return base ^ (shade << 8 | shade);
                }
            }
        }
        return name.hashCode() & 0x7f7f7f | 0x404040;
    }

    /**
     * Whole file, or the one byte range asked for ("bytes=a-b", "bytes=a-", "bytes=-n"); md5 is
     * the file's, sent as its ETag.
     */
    private static StubServer.Res file(StubServer.Req req, byte[] data, String md5) {
        StubServer.Res r = new StubServer.Res();
        r.type = "application/vnd.android.package-archive";
        // APKs go out at 64 KB a second, so a download shows progress and can be paused midway.
        r.rate = 64 * 1024;
        r.headers.put("Accept-Ranges", "bytes");
        r.headers.put("ETag", "\"" + md5 + "\"");
        String range = req.headers.getFirst("Range");
        if (range == null || !range.startsWith("bytes=") || range.contains(",")) {
            r.body = data;
            return r;
        }
        String spec = range.substring(6).trim();
        int dash = spec.indexOf('-');
        long start;
        long end;
        try {
            if (dash == 0) {
                long n = Long.parseLong(spec.substring(1));
                start = Math.max(0, data.length - n);
                end = data.length - 1;
            } else {
                start = Long.parseLong(spec.substring(0, dash));
                end = dash == spec.length() - 1 ? data.length - 1
                        : Math.min(Long.parseLong(spec.substring(dash + 1)), data.length - 1);
            }
        } catch (NumberFormatException e) {
            r.body = data;
            return r;
        }
        if (start >= data.length || start > end) {
            r.status = 416;
            r.headers.put("Content-Range", "bytes */" + data.length);
            return r;
        }
        r.status = 206;
        r.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        r.body = new byte[(int) (end - start + 1)];
        System.arraycopy(data, (int) start, r.body, 0, r.body.length);
        return r;
    }

    /**
     * A small zip laid out as an APK would be, the same bytes for the same arguments: a manifest
     * text, the game's properties and kb kilobytes of filler from a PRNG seeded by the package.
     */
    static byte[] apk(String packageName, String name, int versionCode, String versionName, int kb) {
        // The zip holds no AndroidManifest.xml, no classes.dex and no signature, so Android's
        // package installer would refuse it as an app; it only gives a download fixed bytes, a
        // size and an MD5 to check.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                put(zip, "META-INF/MANIFEST.MF", ("Manifest-Version: 1.0\r\nCreated-By: stubserver\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8), false);
                put(zip, "assets/game.properties", ("package=" + packageName + "\nname=" + name
                        + "\nversionCode=" + versionCode + "\nversionName=" + versionName + "\n")
                        .getBytes(StandardCharsets.UTF_8), false);
                byte[] filler = new byte[kb * 1024];
                new Random(packageName.hashCode() * 31L + versionCode).nextBytes(filler);
                put(zip, "assets/data.bin", filler, true);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ZipOutputStream zip, String name, byte[] data, boolean stored) throws IOException {
        ZipEntry e = new ZipEntry(name);
        e.setTime(315532800000L);
        if (stored) {
            CRC32 crc = new CRC32();
            crc.update(data);
            e.setMethod(ZipEntry.STORED);
            e.setSize(data.length);
            e.setCompressedSize(data.length);
            e.setCrc(crc.getValue());
        }
        zip.putNextEntry(e);
        zip.write(data);
        zip.closeEntry();
    }

    /** Rows of the digits 0-9, 5 pixels wide and 7 high, one bit per pixel. */
    private static final int[][] DIGITS = {
            {0x0E, 0x11, 0x13, 0x15, 0x19, 0x11, 0x0E}, {0x04, 0x0C, 0x04, 0x04, 0x04, 0x04, 0x0E},
            {0x0E, 0x11, 0x01, 0x02, 0x04, 0x08, 0x1F}, {0x1F, 0x02, 0x04, 0x02, 0x01, 0x11, 0x0E},
            {0x02, 0x06, 0x0A, 0x12, 0x1F, 0x02, 0x02}, {0x1F, 0x10, 0x1E, 0x01, 0x01, 0x11, 0x0E},
            {0x06, 0x08, 0x10, 0x1E, 0x11, 0x11, 0x0E}, {0x1F, 0x01, 0x02, 0x04, 0x08, 0x08, 0x08},
            {0x0E, 0x11, 0x11, 0x0E, 0x11, 0x11, 0x0E}, {0x0E, 0x11, 0x11, 0x0F, 0x01, 0x02, 0x0C}};

    /** The picture of a captcha: its digits, dark on light grey. */
    static byte[] captcha(String code) {
        return png(120, 48, 0xf0f0f0, code, 0x334455);
    }

    /** An RGB PNG of one colour; with text, its digits drawn in ink, 4 pixels per font pixel. */
    static byte[] png(int w, int h, int rgb, String text, int ink) {
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, rgb);
        if (text != null) {
            int scale = 4;
            int x0 = (w - text.length() * 6 * scale) / 2;
            int y0 = (h - 7 * scale) / 2;
            for (int c = 0; c < text.length(); c++) {
                int d = text.charAt(c) - '0';
                if (d < 0 || d > 9) {
                    continue;
                }
                for (int row = 0; row < 7; row++) {
                    for (int col = 0; col < 5; col++) {
                        if ((DIGITS[d][row] >> (4 - col) & 1) == 0) {
                            continue;
                        }
                        for (int dy = 0; dy < scale; dy++) {
                            for (int dx = 0; dx < scale; dx++) {
                                int x = x0 + (c * 6 + col) * scale + dx;
                                int y = y0 + row * scale + dy;
                                if (x >= 0 && x < w && y >= 0 && y < h) {
                                    px[y * w + x] = ink;
                                }
                            }
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int p = px[y * w + x];
                raw.write(p >> 16 & 0xff);
                raw.write(p >> 8 & 0xff);
                raw.write(p & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = new byte[13];
        int32(ihdr, 0, w);
        int32(ihdr, 4, h);
        ihdr[8] = 8;
        ihdr[9] = 2;
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        int32(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        int32(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void int32(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
