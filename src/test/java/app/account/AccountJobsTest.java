package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalretec.studio.android.views.mainActivity.MainActivity;
import com.jalretec.studio.frank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.data.ProtocolDao;
import app.welding.AppContainer;
import testing.Phone;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Test
	public void logInDownloadsProfilesThenLogOut() throws Exception {
		MainActivity main = Phone.startOnServer();
		Phone.click(main, R.id.btnAccount);
		Phone.type(main, R.id.userNameTextField, "welder");
		Phone.type(main, R.id.passwordTextField, "weld-1234");
		Phone.click(main, R.id.loginButton);
		Phone.waitFor(() -> AppContainer.INSTANCE.protocolRepo.hasUser()
				&& ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadTemplateProfiles().size() == 3);
		Phone.waitFor(() -> main.findViewById(R.id.logoutButton) != null);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
