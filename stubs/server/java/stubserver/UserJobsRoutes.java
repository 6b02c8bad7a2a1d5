// Stand-in of the app's servers: the sign-in with a third-party account (bound to a phone by an SMS code) and
// the invite link (friend host); a chat group's share link (business host); the sticker tags of the beauty panel (party host).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class UserJobsRoutes {

    /** Code of a third-party account that no phone is bound to yet: the app asks for one (BindPhoneActivity). */
    static final int NEEDS_PHONE = 12;

    private UserJobsRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // third-party sign-in: an account already bound signs in; else a phone and its SMS code bind it to that phone's user
        server.on("/user/oauth/login.api", r -> {
            String account = r.param("platformId").trim() + ":" + r.param("openId").trim();
            if (r.param("openId").trim().isEmpty()) {
                throw ApiError.badRequest("no account");
            }
            JsonObject bound = store.find(store.list("users", "oauth"), "account", account);
            JsonObject user;
            if (bound != null) {
                user = store.user(bound.get("userId").getAsLong());
            } else {
                String mobile = r.param("mobile").trim();
                if (mobile.isEmpty()) {
                    throw new ApiError(NEEDS_PHONE, "bind a phone number");
                }
                String[] sent = store.smsCodes.get(r.param("smsCodeId"));
                if (sent == null || !sent[0].equals(mobile) || !sent[1].equals(r.param("smsCode").trim())) {
                    throw new ApiError(3, "wrong verification code");
                }
                store.smsCodes.remove(r.param("smsCodeId"));
                user = store.find(store.list("users", "users"), "mobile", mobile);
                if (user == null) {
                    user = AppRoutes.newUser(store, mobile);
                    if (!r.param("oAuthNickname").trim().isEmpty()) {
                        user.addProperty("nickname", r.param("oAuthNickname").trim());
                    }
                }
                JsonObject link = new JsonObject();
                link.addProperty("account", account);
                link.add("userId", user.get("id"));
                store.list("users", "oauth").add(link);
            }
            String token = store.signIn(user.get("id").getAsLong());
            r.setCookie = "token=" + token + "; Max-Age=2592000; Path=/";
            JsonObject info = AppRoutes.userInfo(user);
            info.addProperty("token", token);
            return info;
        });

        // the invite to the app that a user shares (InviteFriendActivity)
        server.on("/friend/inviteFriend", r -> {
            JsonObject user = store.user(server.me(r));
            JsonObject o = new JsonObject();
            o.addProperty("title", user.get("nickname").getAsString() + " invites you");
            o.addProperty("text", "Join me and watch films together");
            o.addProperty("image", "{server}/img/invite.png");
            o.addProperty("url", "{server}/invite");
            return o;
        });

        // a chat group's share link (GroupSettingActivity shows it as a QR code): the group's web page
        server.on("/share/group", r -> {
            JsonObject group = store.find(store.list("groups", "groups"), "groupId", r.param("groupId"));
            if (group == null) {
                throw new ApiError(4, "no such group");
            }
            JsonObject o = new JsonObject();
            o.addProperty("url", "{server}/h5/group?groupId=" + group.get("groupId").getAsString());
            return o;
        });

        // the sticker tags (ui/match/TagsDownloader): categories with their stickers; each sticker's package is a zip
        // among the stand-in's files, where its packageUrl points
        for (JsonElement category : store.list("stickers", "tagCategories")) {
            for (JsonElement sticker : category.getAsJsonObject().getAsJsonArray("stickerList")) {
                String url = sticker.getAsJsonObject().get("packageUrl").getAsString();
                store.files.put(url.substring(url.lastIndexOf('/') + 1), stickerPackage(sticker.toString()));
            }
        }
        server.on("/sticker/taglist", r -> {
            JsonObject o = new JsonObject();
            o.add("categoryList", store.list("stickers", "tagCategories"));
            return o;
        });
    }

    /** A sticker's package: a zip holding its description. */
    static byte[] stickerPackage(String description) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("sticker.json"));
            zip.write(description.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
