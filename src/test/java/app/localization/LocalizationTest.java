/*
 * Checks localization: the home screen labels with the phone set to German, and that every
 * Language's strings file has exactly the keys of the English file.
 */
package app.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.android.views.mainActivity.StartTest;
import com.jalretec.studio.frank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Set;

import app.easyimage.util.AppUtils;
import app.util.CaseInsensitiveMap;

@RunWith(RobolectricTestRunner.class)
public class LocalizationTest {

	static String label(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * The "de" qualifier runs this test with German resources.
	 */
	@Test
	@Config(qualifiers = "de")
	public void aPhoneSetToGermanShowsTheHomeScreenInGerman() {
		MainActivity main = StartTest.start();
		assertEquals("Konto", label(main, R.id.accountLabel));
		assertEquals("Protokoll", label(main, R.id.protocolsLabel));
		assertEquals("Schweißen", label(main, R.id.weldingLabel));
		assertEquals("Hochladen", label(main, R.id.uploadLabel));
	}

	@Test
	public void eachLanguageFileParsesWithTheKeysOfTheEnglishOne() {
		StartTest.start();
		Set<String> english = AppUtils.parseXmlAttributes(LocalizationFiles.englishFile, "name").keySet();
		for (Language language : Language.values()) {
			// Each file is parsed by its "name" attributes. A null map or a key set that differs
			// from English in any missing or extra key fails with the language's name.
			CaseInsensitiveMap strings = AppUtils.parseXmlAttributes(LocalizationFiles.fileFor(language), "name");
			assertNotNull(language.name(), strings);
			assertEquals(language.name(), english, strings.keySet());
		}
	}
}
