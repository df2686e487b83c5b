package app.ui.protocols.map;

import com.jalretec.studio.android.views.processViews.protocol.ProtocolsDetailMapActivity;

public class ProtocolMapPresenterListener implements b.e.a.a.i.b_2.a_2 {

  public final ProtocolsDetailMapActivity activity;
  public final b.e.a.a.i.b_2 presenter;

  /**
   * Both references are final and are set only here, for the listener's whole life.
   */
  public ProtocolMapPresenterListener(ProtocolsDetailMapActivity activity, b.e.a.a.i.b_2 presenter) {
    this.activity = activity;
    this.presenter = presenter;
  }

}
