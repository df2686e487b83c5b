package app.ui.protocols.map;

import com.jalretec.studio.android.views.processViews.protocol.ProtocolsDetailMapActivity;

public class ProtocolMapListener implements b.e.a.a.i.b_2.b_3 {

  public final ProtocolsDetailMapActivity activity;

  /**
   * Keeps only the activity reference, which is final and set here once.
   */
  public ProtocolMapListener(ProtocolsDetailMapActivity activity) {
    this.activity = activity;
  }

  public void a(b.e.a.a.i.b.b_2 marker) {
  }

  public void b(b.e.a.a.i.b.b_2 marker) {
  }
}
