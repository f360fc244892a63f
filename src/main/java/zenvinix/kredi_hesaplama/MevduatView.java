/*
 * Collects a deposit amount, a term and a term unit, and opens MevHesView with them. A spinner
 * offers three units, and its listener maps the chosen position to the code kept in tipi. When the
 * button is pressed, both text fields are parsed as integers. Only when both are positive are the
 * values written into MevHesView's static fields and the result screen started; otherwise a toast
 * is shown.
 */
package zenvinix.kredi_hesaplama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MevduatView extends Activity {

    /**
     * Starts as the code for spinner position 0, so it has a value before any selection callback
     * fires.
     */
    String tipi = "gunde";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mevduat_view);

        String[] sure_tipleri = new String[] {
                "Gün",
                "Ay",
                "Yıl"
        };

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ArrayAdapter<String> sure_tipi = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sure_tipleri);
        sure_tipi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        final Spinner sp_tipi = (Spinner) findViewById(R.id.sp_sure_tipi);
        sp_tipi.setAdapter(sure_tipi);
        sp_tipi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of sure_tipleri: 0 Gün→gunde, 1 Ay→ayda, 2 Yıl→yilda.
                // If that array is reordered, this switch must change with it.
                switch (position) {
                    case 0:
                        tipi = "gunde";
                        break;


                    case 1:
                        tipi = "ayda";
                        break;

                    case 2:
                        tipi = "yilda";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final EditText miktar = (EditText) findViewById(R.id.miktar);
        final EditText sure = (EditText) findViewById(R.id.sure);

        Button hesapla = (Button) findViewById(R.id.hesapla);
        hesapla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Zero defaults send a parse failure to the toast branch; "abc" throws
                // NumberFormatException and leaves _miktar at 0.
                int _miktar = 0;
                int _sure = 0;
                try {
                    _miktar = Integer.parseInt(miktar.getText().toString());
                    // If the amount parses but the term does not, _miktar keeps its value while
                    // _sure stays 0.
                    _sure = Integer.parseInt(sure.getText().toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Both values must be positive; amount 5000 with term 0 still shows the amount
                // message.
                if (_miktar > 0 && _sure > 0) {

                    // Set before startActivity, since MevHesView reads these fields in its
                    // onCreate; 5000 becomes "5000".
                    MevHesView.miktar = _miktar + "";
                    MevHesView.sure = _sure + "";
                    MevHesView.tipi = tipi;
                    startActivity(new Intent(MevduatView.this, MevHesView.class));

                } else Toast.makeText(MevduatView.this, "Lütfen bir miktar girin", Toast.LENGTH_LONG).show();
            }
        });
    }
}
