/*
 * Checks version comparison on hand-picked pairs and that the versionName Robolectric reads from
 * the manifest is 1.0.0.
 */
package cn.brivevan.sgedu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void compareVersionComparesPartsAsNumbers() {
		assertEquals(-1, AppUtils.compareVersion("1.0.0", "1.0.1"));
		assertEquals(0, AppUtils.compareVersion("1.2.3", "1.2.3"));
		assertEquals(1, AppUtils.compareVersion("2.0", "1.9.9"));
		// As strings "1.10" would sort before "1.9"; as numbers 10 > 9, so 1.
		assertEquals(1, AppUtils.compareVersion("1.10", "1.9"));
		assertEquals(0, AppUtils.compareVersion("1.0", "1.0.0"));
		assertEquals(-1, AppUtils.compareVersion("1.0", "1.0.1"));
	}

	@Test
	public void getVersionNameReadsTheManifest() throws Exception {
		assertEquals("1.0.0", AppUtils.getVersionName(RuntimeEnvironment.getApplication()));
	}
}
