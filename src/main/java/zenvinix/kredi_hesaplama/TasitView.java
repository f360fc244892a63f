/*
 * Collects a vehicle loan request (vehicle type, term and amount) and opens HesaplaView with those
 * choices in its static fields. An interstitial ad is requested once in onCreate. On the button
 * press, a loaded ad is shown and validation and navigation run only after the user closes it;
 * otherwise they run at once. Both paths repeat the same parse, check and assignments, so a change
 * to one must be copied to the other.
 */
package zenvinix.kredi_hesaplama;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class TasitView extends Activity {

    String current = "";
    /**
     * Kept as a field so the click handler can map the term spinner's position back to its label.
     */
    String[] vadeler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tasit_view);

        NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

		String[] tasit_tipi = new String[]{ "0 KM", "2. El" };
		vadeler = new String[]{ "3 Ay", "4 Ay", "5 Ay", "6 Ay", "9 Ay", "12 Ay", "18 Ay", "24 Ay",
                "30 Ay", "36 Ay", "48 Ay" };

		ArrayAdapter<String> tipi = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, tasit_tipi);
		tipi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		final Spinner sp_tipi = (Spinner) findViewById(R.id.sp_kredi_tipi);
		sp_tipi.setAdapter(tipi);

		ArrayAdapter<String> vade = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vadeler);
		vade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		final Spinner sp_vade = (Spinner) findViewById(R.id.sp_vade);
		sp_vade.setAdapter(vade);

		final EditText miktar = (EditText) findViewById(R.id.miktar);

        final InterstitialAd inter = new InterstitialAd(this);
        inter.setAdUnitId("YOUR_AD_UNIT_ID");

        AdRequest interAdRequest = new AdRequest.Builder().build();
        // Loaded only here. The click handler checks isLoaded, so an ad that has not arrived yet
        // is skipped, and one shown is not reloaded.
        inter.loadAd(interAdRequest);

        Button hesapla = (Button) findViewById(R.id.hesapla);
		hesapla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                if(inter.isLoaded()) {

                    // The listener is attached after show, and navigation happens in onAdClosed,
                    // so nothing proceeds until the ad is dismissed.
                    inter.show();

                    inter.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                            double _miktar = 0;
                            try {
                                // Parsed only to validate the entry: a blank or non-numeric entry
                                // leaves 0 and shows the toast. HesaplaView receives the trimmed
                                // raw text, not this double.
                                _miktar = Double.parseDouble(miktar.getText().toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            if (_miktar > 0) {
                                // Receives the spinner index: 0 for 0 KM, 1 for 2. El.
                                HesaplaView.arac_tipi = sp_tipi
                                        .getSelectedItemPosition();
                                HesaplaView.miktar = miktar.getText().toString().trim();
                                // Receives the label text rather than a number of months. For
                                // example, position 5 gives 12 Ay.
                                HesaplaView.vade = vadeler[sp_vade.getSelectedItemPosition()];
                                HesaplaView.kredi = "tasit";
                                HesaplaView.HeaderColor = Color.parseColor("#368CFF");
                                startActivity(new Intent(TasitView.this, HesaplaView.class));
                            } else
                                Toast.makeText(TasitView.this, "Lütfen bir miktar girin", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // Same steps as in onAdClosed, taken immediately when no interstitial is
                    // ready.
                    double _miktar = 0;
                    try {
                        _miktar = Double.parseDouble(miktar.getText().toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (_miktar > 0) {
                        HesaplaView.arac_tipi = sp_tipi
                                .getSelectedItemPosition();
                        HesaplaView.miktar = miktar.getText().toString().trim();
                        HesaplaView.vade = vadeler[sp_vade.getSelectedItemPosition()];
                        HesaplaView.kredi = "tasit";
                        HesaplaView.HeaderColor = Color.parseColor("#368CFF");
                        startActivity(new Intent(TasitView.this, HesaplaView.class));
                    } else
                        Toast.makeText(TasitView.this, "Lütfen bir miktar girin", Toast.LENGTH_LONG).show();
                }
			}
		});
	}
}
