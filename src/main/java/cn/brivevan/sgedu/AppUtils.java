/*
 * Static helpers: one compares dotted version strings part by part as integers, the other reads
 * the running package's versionName through the PackageManager.
 */
package cn.brivevan.sgedu;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

	/**
	 * 比较版本号：a 比 b 旧返回 -1，相同返回 0，更新返回 1。各段按数字比较，缺少的段视为 0。
	 */
	public static int compareVersion(String a, String b) {
		String[] partsA = a.split("\\.");
		String[] partsB = b.split("\\.");
		for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
			// A part that is not a plain integer makes parseInt throw NumberFormatException; "1.0"
			// against "1.0.1" compares 0 with 1 at index 2 and returns -1.
			int partA = i < partsA.length ? Integer.parseInt(partsA[i]) : 0;
			int partB = i < partsB.length ? Integer.parseInt(partsB[i]) : 0;
			if (partA != partB) {
				return partA < partB ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * 获取应用的版本名称 (manifest 中的 versionName)
	 */
	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
