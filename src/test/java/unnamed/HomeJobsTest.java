package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class HomeJobsTest extends JobTestBase {
    @Test
    public void homeShowsTheSignedInUsersSections() throws Exception {
        signIn(1);
        run("open vinyl");
        await("\"uid\":\"vinyl_songs\"");
        JSONObject home = screen("vinyl");
        assertEquals("READY", home.getString("state"));
        JSONArray sections = home.getJSONArray("sections");
        JSONObject songs = null;
        for (int i = 0; i < sections.length(); i++) {
            if (sections.getJSONObject(i).getString("uid").equals("vinyl_songs")) {
                songs = sections.getJSONObject(i);
            }
        }
        assertTrue(songs.getJSONArray("items").length() > 0);
    }
}
