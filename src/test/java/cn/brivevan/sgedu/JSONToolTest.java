/*
 * Checks that JSONTool's getters read each JSON type and fall back to a default when a key is
 * missing or holds another type.
 */
package cn.brivevan.sgedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class JSONToolTest {

	@Test
	public void readsEachType() throws Exception {
		JSONObject json = new JSONObject("{\"s\":\"text\",\"i\":42,\"d\":1.5,\"a\":[1,2],\"o\":{\"k\":\"v\"}}");
		assertEquals("text", JSONTool.getString(json, "s"));
		assertEquals(Integer.valueOf(42), JSONTool.getInt(json, "i"));
		assertEquals(Double.valueOf(1.5), JSONTool.getDouble(json, "d"));
		assertEquals(2, JSONTool.getJsonArray(json, "a").length());
		assertEquals("v", JSONTool.getJsonObject(json, "o").getString("k"));
	}

	@Test
	public void missingOrMistypedKeysGiveDefaults() throws Exception {
		JSONObject json = new JSONObject("{\"s\":\"text\",\"a\":[1]}");
		// Defaults differ by type: a missing string gives "", numbers give null, arrays and
		// objects give empty ones.
		assertEquals("", JSONTool.getString(json, "missing"));
		assertNull(JSONTool.getInt(json, "s"));
		assertNull(JSONTool.getDouble(json, "missing"));
		// "s" holds a string, so asking for an array there must give an empty one rather than
		// throw.
		assertEquals(0, JSONTool.getJsonArray(json, "s").length());
		assertEquals(0, JSONTool.getJsonObject(json, "a").length());
	}
}
