/*
 * Replacement for the app's backend server: the app version check. Answers the seeded
 * app_versions row for version_type (version_no 47 = the app's own, down_status "0"), so the app
 * reports "latest version"; no APK is served.
 */
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.ok;

public class UpdateRoutes implements Area {

    @Override
    public void register(final StubServer s) {
        s.route("tp", "interface/version/get_version", r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            Map<String, Object> v = s.db.find("app_versions", "version_type", r.s("version_type", "1"));
            if (v != null) out.add(v);
            return ok(out);
        });
    }
}
