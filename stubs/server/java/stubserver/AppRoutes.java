// Stand-in of the app's servers: what the program's start calls (init and update check, splash ad, sign-in by phone
// code, the signed-in user) and the pay orders (ticket goods, orders that stay unpaid, gifts).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AppRoutes {

    private AppRoutes() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // init and the update check (MainActivity -> UpdateManager -> LookfaceApi.getInit); version info in app.json
        server.on("/init", r -> store.object("app").get("init"));

        // splash ad (SplashActivity) and the other ad positions (AdApi)
        server.on("/svstg/dispatch.api", r -> {
            JsonObject ad = store.find(store.list("app", "ads"), "positionCode", r.param("positionCode"));
            return ad != null ? ad : new JsonObject();
        });
        server.on("/svstg/dispatchtg.api", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject ad : store.filter(store.list("app", "ads"), "positionCode", r.param("positionCode"))) {
                out.add(ad);
            }
            return out;
        });
        server.on("/sysmsg/getSysmsgCount", r -> {
            server.me(r);
            return store.object("app").get("sysmsgCount");
        });
        server.on("/giftpackage/hasPackage", r -> {
            JsonObject me = store.user(server.me(r));
            JsonObject o = new JsonObject();
            // a new user's gift package waits until it is taken
            o.addProperty("hasPackage", me.has("giftPackage") ? me.get("giftPackage").getAsInt() : 0);
            return o;
        });

        // log and statistics uploads (analytics/LogApi, base StatisticApi): kept in memory
        StubServer.Route log = r -> {
            if (r.jsonList != null) {
                store.list("app", "logs").addAll(r.jsonList);
                return "";
            }
            JsonObject entry = r.json != null ? r.json : new JsonObject();
            if (r.json == null) {
                for (Map.Entry<String, String> e : r.params.entrySet()) {
                    entry.addProperty(e.getKey(), e.getValue());
                }
            }
            store.list("app", "logs").add(entry);
            return "";
        };
        server.on("/m", log);
        server.on("/m/", log);

        // sign-in by phone: a code is issued and kept, then checked
        server.on("/imagecode/getimagevalidatecode.api", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("codeId", String.valueOf(store.nextId()));
            o.addProperty("codeUrl", "{server}/img/imagecode.png");
            return o;
        });
        server.on("/smscode/loginorregistercode.api", r -> {
            String mobile = r.param("mobile").trim();
            if (!mobile.matches("1\\d{10}")) {
                throw ApiError.badRequest("invalid mobile number");
            }
            String id = String.valueOf(store.nextId());
            String code = store.newSmsCode();
            store.smsCodes.put(id, new String[]{mobile, code});
            store.smsOutbox.put(mobile, code);
            System.out.println("stub-server: SMS code for " + mobile + " is " + code);
            JsonObject o = new JsonObject();
            o.addProperty("smsCodeId", id);
            return o;
        });
        server.on("/user/sms/login.api", r -> {
            String mobile = r.param("mobile").trim();
            String[] sent = store.smsCodes.get(r.param("smsCodeId"));
            if (sent == null || !sent[0].equals(mobile) || !sent[1].equals(r.param("smsCode").trim())) {
                throw new ApiError(3, "wrong verification code");
            }
            store.smsCodes.remove(r.param("smsCodeId"));
            JsonObject user = store.find(store.list("users", "users"), "mobile", mobile);
            if (user == null) {
                user = newUser(store, mobile);
            }
            long id = user.get("id").getAsLong();
            String token = store.signIn(id);
            r.setCookie = "token=" + token + "; Max-Age=2592000; Path=/";
            JsonObject info = userInfo(user);
            info.addProperty("token", token);
            return info;
        });
        server.on("/user/loginOut.api", r -> {
            store.sessions.remove(r.token());
            r.setCookie = "token=; Max-Age=0; Path=/";
            return "";
        });

        // the signed-in user and other users
        server.on("/getuser/getcurrentuserinfo.api", r -> userBean(store, store.user(server.me(r))));
        server.on("/getuser/getuserinfobyid.api", r -> {
            JsonObject user = store.user(r.longParam("userId", 0));
            if (user == null) {
                throw new ApiError(4, "no such user");
            }
            JsonObject o = userBean(store, user);
            o.addProperty("isFollow", SocialRoutes.follows(store, r.userId, user.get("id").getAsLong()));
            // UserRelativeBean: liked and isBlackUser are 1 (yes) or 2 (no)
            o.addProperty("liked", o.get("isFollow").getAsBoolean() ? 1 : 2);
            o.addProperty("isBlackUser", HomeJobsRoutes.blocks(store, r.userId, user.get("id").getAsLong()) ? 1 : 2);
            return o;
        });
        server.on("/friend/userProfile", r -> {
            JsonObject user = store.user(r.longParam("userId", r.userId));
            if (user == null) {
                throw new ApiError(4, "no such user");
            }
            JsonObject o = new JsonObject();
            o.add("profileList", user.has("profileList") ? user.get("profileList") : new JsonArray());
            o.add("commonPointList", new JsonArray());
            o.addProperty("strangerContent", "");
            o.addProperty("friendsContent", "");
            return o;
        });
        server.on("/updateuser/modifynickname.api", r -> set(store, server.me(r), "nickname", r.param("nickname")));
        server.on("/updateuser/modifysignature.api", r -> set(store, server.me(r), "signature", r.param("signature")));
        server.on("/updateuser/modifybrithday.api", r -> set(store, server.me(r), "brithdayTime", r.param("birthday")));
        server.on("/updateuser/modifygender.api", r -> set(store, server.me(r), "gender", r.param("gender")));
        server.on("/updateuser/modifyuserinfo.api", r -> {
            long me = server.me(r);
            set(store, me, "gender", r.param("gender"));
            set(store, me, "needInit", "false");
            if (store.files.containsKey(r.param("imageId").trim())) {
                set(store, me, "avatarUrlPic", "{server}/files/" + r.param("imageId").trim());
            }
            return set(store, me, "nickname", r.param("nickname"));
        });

        // pay: ticket goods, balance, orders (created, never paid: no pay service stands behind the stand-in)
        server.on("/ticket/goodsList", r -> store.object("tickets").get("goods"));
        server.on("/payment/userTicketNum", r -> {
            long tickets = store.user(server.me(r)).get("ticketNum").getAsLong();
            JsonObject o = new JsonObject();
            o.addProperty("ticketNum", tickets);
            o.addProperty("ticketNumShow", String.valueOf(tickets));
            return o;
        });
        server.on("/payment/buyTicket", r -> {
            server.me(r);
            JsonObject goods = store.find(store.object("tickets").getAsJsonObject("goods")
                    .getAsJsonArray("ticketGoodsList"), "id", r.param("goodsId"));
            if (goods == null) {
                throw new ApiError(4, "no such goods");
            }
            JsonObject order = createOrder(store, r, goods.get("price").getAsString(), "1");
            String paySn = order.get("paySn").getAsString();
            // the ticket page's payType: 1 WeChat (returnMsg {data: [{key, value}]}), 2 Alipay ({payStr})
            JsonObject info = new JsonObject();
            if ("1".equals(r.param("payType"))) {
                JsonArray data = new JsonArray();
                for (Map.Entry<String, JsonElement> e : wechatRequest(store, paySn).entrySet()) {
                    JsonObject pair = new JsonObject();
                    pair.addProperty("key", e.getKey());
                    pair.add("value", e.getValue());
                    data.add(pair);
                }
                info.add("data", data);
            } else {
                info.addProperty("payStr", "out_trade_no=" + paySn + "&total_amount=" + order.get("amount").getAsString());
            }
            JsonObject o = new JsonObject();
            o.addProperty("paySn", paySn);
            o.addProperty("payType", r.param("payType"));
            o.addProperty("returnMsg", info.toString());
            return o;
        });
        server.on("/payment/getPaymentStatus", r -> {
            JsonObject order = store.find(store.list("tickets", "orders"), "paySn", r.param("paySn"));
            if (order == null) {
                throw new ApiError(4, "no such order");
            }
            JsonObject o = new JsonObject();
            o.addProperty("paySn", order.get("paySn").getAsString());
            o.addProperty("payStatus", order.get("payStatus").getAsInt());
            o.addProperty("returnMsg", "unpaid");
            return o;
        });
        StubServer.Route thirdPay = r -> {
            JsonObject order = createOrder(store, r, "", "2");
            JsonObject o = new JsonObject();
            o.addProperty("payType", r.intParam("payType", 0));
            o.addProperty("paySn", order.get("paySn").getAsString());
            o.addProperty("returnMsg", order.get("returnMsg").getAsString());
            o.addProperty("orderPayChannel", r.intParam("payType", 0));
            return o;
        };
        server.on("/app/buy/createOrderAndPay", thirdPay);
        server.on("/app/payment/recharge", thirdPay);
        server.on("/app/payment/pay", thirdPay);
        server.on("/vip/recharge", thirdPay);
    }

    /** A pay order, kept with status 1 (under way): nothing here ever pays it. wechat: the caller's payType of WeChat. */
    private static JsonObject createOrder(Store store, Request r, String amount, String wechat) {
        String paySn = "SN" + store.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("paySn", paySn);
        order.addProperty("userId", r.userId);
        order.addProperty("orderId", r.param("orderId"));
        order.addProperty("goodsId", r.param("goodsId"));
        order.addProperty("amount", amount);
        order.addProperty("payType", r.param("payType"));
        order.addProperty("payStatus", 1);
        // what a pay SDK would be handed: WeChat wants a JSON of its request fields, Alipay an order string
        String payType = r.param("payType");
        if (wechat.equals(payType) || "wx".equalsIgnoreCase(payType)) {
            order.addProperty("returnMsg", wechatRequest(store, paySn).toString());
        } else {
            order.addProperty("returnMsg", "out_trade_no=" + paySn + "&total_amount=" + amount);
        }
        store.list("tickets", "orders").add(order);
        return order;
    }

    private static JsonObject wechatRequest(Store store, String paySn) {
        JsonObject req = new JsonObject();
        req.addProperty("appid", "wx-stand-in");
        req.addProperty("partnerid", "stand-in");
        req.addProperty("prepayid", paySn);
        req.addProperty("package", "Sign=WXPay");
        req.addProperty("noncestr", Long.toHexString(store.nextId()));
        req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is fixed text here, while WeChat Pay expects a signature computed over the
        // other request fields.
        req.addProperty("sign", "stand-in");
        return req;
    }

    static JsonObject newUser(Store store, String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("id", store.nextId());
        user.addProperty("nickname", "user" + mobile.substring(mobile.length() - 4));
        user.addProperty("avatarUrlPic", "{server}/img/avatar.png");
        user.addProperty("mobile", mobile);
        user.addProperty("gender", 3);
        user.addProperty("signature", "");
        user.addProperty("officialCertification", 0);
        user.addProperty("needInit", true);
        user.addProperty("tagInit", true);
        user.addProperty("needAuthentication", false);
        user.addProperty("status", 1);
        user.addProperty("ticketNum", 0);
        user.addProperty("giftPackage", 1);
        store.list("users", "users").add(user);
        return user;
    }

    private static Object set(Store store, long userId, String field, String value) {
        JsonObject user = store.user(userId);
        synchronized (store) {
            if ("gender".equals(field) && value.matches("-?\\d+")) {
                user.addProperty(field, Long.parseLong(value));
            } else if ("true".equals(value) || "false".equals(value)) {
                user.addProperty(field, Boolean.parseBoolean(value));
            } else {
                user.addProperty(field, value);
            }
        }
        // the edited field as saved (PersonalInfoActivity parses the birthday's answer as a JSON object)
        JsonObject o = new JsonObject();
        o.add(field, user.get(field));
        return o;
    }

    /** The fields of UserBaseInfoBean from a user record. */
    static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("profileList") && !e.getKey().endsWith("Count") && !e.getKey().equals("ticketNum")) {
                info.add(e.getKey(), e.getValue());
            }
        }
        return info;
    }

    /** UserBean: userInfo plus the counts. */
    static JsonObject userBean(Store store, JsonObject user) {
        long id = user.get("id").getAsLong();
        JsonObject bean = new JsonObject();
        bean.add("userInfo", userInfo(user));
        bean.addProperty("likesCount", String.valueOf(SocialRoutes.followingOf(store, id).size()));
        bean.addProperty("follwersCount", String.valueOf(SocialRoutes.followersOf(store, id).size()));
        bean.addProperty("dynamicCount", String.valueOf(store.filter(store.list("feeds", "feeds"), "userId", String.valueOf(id)).size()));
        return bean;
    }
}
