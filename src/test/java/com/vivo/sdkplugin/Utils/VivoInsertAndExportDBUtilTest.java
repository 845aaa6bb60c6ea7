/*
 * Saves an account through BBKAccountManager and runs VivoInsertAndExportDBUtil to write it into
 * DBHelper's accountinfo table. It then checks both the raw columns and the values
 * FunctionUtils.queryValues reads back. The raw name and pwd must not reveal the plain values,
 * while the read-back must restore them, so queryValues reverses whatever form the row is stored
 * in.
 */
package com.vivo.sdkplugin.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.data.DBHelper;
import com.vivo.sdkplugin.model.MAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoInsertAndExportDBUtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theSignedInAccountIsStoredEncryptedAndReadBackPlain() {
		BBKAccountManager account = new BBKAccountManager(context);
		account.saveAccount("13800000003", "secret3", "o-3");
		account.setAccountId("10003");
		account.setMainToken("token-3");
		account.setUuid("u-3");
		new VivoInsertAndExportDBUtil(context).insertAndExportDB();

		try (Cursor raw = new DBHelper(context).getReadableDatabase().query("accountinfo",
				new String[] { "name", "pwd" }, null, null, null, null, null)) {
			// If the table is empty, getString throws here and the test fails.
			raw.moveToFirst();
			// stored as Base64 of the cipher text, not of the plain text
			assertFalse(new String(Base64.decode(raw.getString(0), Base64.DEFAULT)).contains("13800000003"));
			assertFalse(new String(Base64.decode(raw.getString(1), Base64.DEFAULT)).contains("secret3"));
		}
		String[] fields = { "name", "openid", "vivoToken", "id", "pacakgefrom", "visitor", "uuid", "time", "pwd" };
		// queryValues reads the listed columns by name, and each row comes back as an
		// MAccountInfo.
		List<?> rows = FunctionUtils.queryValues(fields, context);
		MAccountInfo row = (MAccountInfo) rows.get(0);
		assertEquals("13800000003", row.getName());
		assertEquals("secret3", row.getPwd());
		assertEquals("10003", row.getId());
		// The visitor flag is read back as the string "false" for an account saved through
		// saveAccount.
		assertEquals("false", row.getVisitor());
	}
}
