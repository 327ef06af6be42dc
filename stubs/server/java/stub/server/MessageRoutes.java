/*
 * Replacement for the app's backend server: the user's messages to the shop and feedback (EC) and
 * notices (TP) (MessageInteracter). Tables (seed-message.json): user_messages ("_user_id",
 * UserMessageModel keys), notices (NoticeModel keys; receiver_id "0" = to everybody; sent_time in
 * seconds), feedback ("_user_id" or "", content, add_time).
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.page;

public class MessageRoutes implements Area {

    static final String[] NOTICE_KEYS = {"message", "message_id", "message_type", "receiver_id", "sender_id", "sent_time", "title"};

    @Override
    public void register(final StubServer s) {
        final Db db = s.db;
        db.load("seed-message.json");

        s.route("ec", "api/userMessageList.php", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(db.where("user_messages", "_user_id", uid));
            java.util.Collections.reverse(rows);
            return ok(Db.pick(page(rows, r), "msg_content", "msg_time", "msg_title", "msg_type"));
        });
        s.route("ec", "api/userMessageAdd.php", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            if (r.s("msg_title").trim().length() == 0) throw new Fail(0, "请输入主题");
            if (r.s("msg_content").trim().length() == 0) throw new Fail(0, "请输入内容");
            db.insert("user_messages", "msg_id", Db.row("_user_id", uid, "msg_title", r.s("msg_title"),
                    "msg_content", r.s("msg_content"), "msg_type", r.s("msg_type", "0"), "msg_time", CartOrderRoutes.now()));
            return ok("", "留言成功");
        });
        s.route("ec", "api/userFeedBack.php", r -> {
            Map<String, Object> u = r.has("username") ? s.userU(r) : null;
            if (r.s("content").trim().length() == 0) throw new Fail(0, "请输入反馈内容");
            db.insert("feedback", "id", Db.row("_user_id", u == null ? "" : u.get("user_id"), "content", r.s("content"),
                    "add_time", CartOrderRoutes.now()));
            return ok("", "感谢您的反馈");
        });
        // newest notice of each type
        s.route("tp", "interface/Home/get_notice_broad_heading", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            Map<String, Map<String, Object>> byType = new LinkedHashMap<String, Map<String, Object>>();
            for (Map<String, Object> n : notices(db, uid, null)) {
                String t = Db.str(n.get("message_type"));
                if (!byType.containsKey(t)) byType.put(t, n);
            }
            return ok(Db.pick(page(new ArrayList<Map<String, Object>>(byType.values()), r), NOTICE_KEYS));
        });
        s.route("tp", "interface/Home/get_notice_list", r -> {
            String uid = CartOrderRoutes.uid(s, r);
            return ok(Db.pick(page(notices(db, uid, r.s("type")), r), NOTICE_KEYS));
        });
    }

    /** Notices to uid or to everybody, newest first; type null = all types. */
    static List<Map<String, Object>> notices(Db db, String uid, String type) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> n : db.table("notices")) {
            String to = Db.str(n.get("receiver_id"));
            if (!to.equals(uid) && !to.equals("0")) continue;
            if (type != null && !type.equals(Db.str(n.get("message_type")))) continue;
            out.add(n);
        }
        java.util.Collections.sort(out, (a, b) -> Double.compare(Db.num(b.get("sent_time")), Db.num(a.get("sent_time"))));
        return out;
    }
}
