/*
 * Stand-in endpoints for hot patching (nunai.hotfix): the hot-patch server. It answers the patch query
 * with the address of a strategy file for the asking package, computes that strategy (the patch
 * list of stubs/data/hotfix_patches.json, each with the md5 and size of its file, plus a rollback
 * order when one is set) and serves the patch files and release-note pictures. A patch file is a
 * zip holding assets/package_meta.txt with the Tinker ids of its base and its own id, the way
 * Tinker's build writes it; no code is inside.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import standin.StandInServer.Answer;

public final class HotfixRoutes {
    static final String HOST = "hotfix.api.example";
    private static final String BASE = "/hotfix/patch/";
    private static volatile String[] sRollBack;

    private HotfixRoutes() {
    }

    /**
     * The server's operator orders devices of base baseId back to patch toId ("" = the base
     * itself); null baseId withdraws the order.
     */
    public static void rollBack(String baseId, String toId) {
        sRollBack = baseId == null ? null : new String[]{baseId, toId};
    }

    static void install(StandInServer server) {
        server.route("*", BASE + "getPatchInfo", request -> {
            String pkg = request.param("package");
            if (patches(pkg).isEmpty()) {
                return Answer.envelope("2040", "no patch for package " + pkg, "");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", "http://" + request.host + BASE + "strategy?package=" + pkg);
            return Answer.envelope("0", "", data);
        });
        server.route("*", BASE + "strategy", request -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : patches(request.param("package"))) {
                byte[] file = patchFile(p);
                JSONObject bean = new JSONObject(new LinkedHashMap<>());
                for (String key : new String[]{"curPatchId", "basePatchId", "patchVersion", "patchName"}) {
                    bean.put(key, p.get(key));
                }
                bean.put("md5", md5(file));
                bean.put("fileSize", String.valueOf(file.length));
                bean.put("downloadUrl", "http://" + request.host + BASE + "file?id=" + p.getString("curPatchId"));
                JSONArray notes = new JSONArray();
                for (int n = 0; n < p.getIntValue("notes"); n++) {
                    JSONObject note = new JSONObject();
                    note.put("picUrl", "http://" + request.host + BASE + "pic?id=" + p.getString("curPatchId") + "&n=" + n);
                    note.put("picMd5", md5(picture(n)));
                    notes.add(note);
                }
                bean.put("releaseNotes", notes);
                list.add(bean);
            }
            JSONObject strategy = new JSONObject(new LinkedHashMap<>());
            String[] rollBack = sRollBack;
            strategy.put("rollBackBaseId", rollBack == null ? "" : rollBack[0]);
            strategy.put("rollBackToId", rollBack == null ? "" : rollBack[1]);
            strategy.put("patchs", list);
            return Answer.json(strategy);
        });
        server.route("*", BASE + "file", request -> {
            for (JSONObject p : patches(null)) {
                if (p.getString("curPatchId").equals(request.param("id"))) {
                    return Answer.bytes("application/vnd.android.package-archive", patchFile(p));
                }
            }
            return Answer.status(404, "no patch " + request.param("id"));
        });
        server.route("*", BASE + "pic", request ->
                Answer.bytes("image/png", picture(Integer.parseInt(request.param("n")))));
    }

    /** The catalogue's patches of a package (all packages for null). */
    private static List<JSONObject> patches(String pkg) {
        List<JSONObject> result = new ArrayList<>();
        JSONArray all = ((JSONObject) StandInServer.data("hotfix_patches")).getJSONArray("patches");
        for (int i = 0; i < all.size(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (pkg == null || pkg.equals(p.getString("package"))) {
                result.add(p);
            }
        }
        return result;
    }

    private static byte[] patchFile(JSONObject p) throws IOException {
        String meta = "TINKER_ID=tinker_id_" + p.getString("basePatchId") + "\n"
                + "NEW_TINKER_ID=tinker_id_" + p.getString("curPatchId") + "\n"
                + "patchVersion=" + p.getString("patchVersion") + "\n"
                + "patchMessage=" + p.getString("patchMessage") + "\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("assets/package_meta.txt");
            entry.setTime(0);   // the same bytes, so the same md5, on every request
            zip.putNextEntry(entry);
            zip.write(meta.getBytes(StandardCharsets.ISO_8859_1));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A small solid picture, one colour a note number. */
    private static byte[] picture(int n) throws IOException {
        BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(n / 8f, 0.6f, 0.8f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 9; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
