/*
 * Collects a home loan's amount, property value and term and starts HesaplaView when the amount
 * passes all checks. Each button click runs the same validation, either after a loaded
 * interstitial ad is closed or at once when none is loaded. Both fields must be non-empty and
 * above zero, the amount at least 10,000 and no more than 75% of the value. Failures show a toast
 * or a Statik alert; success copies the inputs, property value included, into HesaplaView's static
 * fields.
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

public class KonutView extends Activity
{
	/**
	 * Longer term list than the personal-loan form, reaching 360 months; labels are passed whole
	 * and trimmed by HesaplaView.
	 */
	String[] Vadeler = new String[] {"3 Ay","4 Ay","5 Ay","6 Ay","9 Ay","12 Ay","18 Ay","24 Ay","30 Ay","36 Ay","48 Ay","60 Ay","72 Ay","84 Ay","96 Ay","108 Ay","120 Ay","132 Ay","144 Ay","180 Ay","240 Ay","300 Ay","360 Ay"};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.konut_view);
		
		final EditText deger = (EditText)findViewById(R.id.deger);
		final EditText miktar = (EditText)findViewById(R.id.miktar);
		
		NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		ArrayAdapter<String> vade = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,Vadeler);
		vade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		final Spinner sp_vade = (Spinner) findViewById(R.id.sp_vade);
		sp_vade.setAdapter(vade);
		
		final InterstitialAd inter = new InterstitialAd(this);
		inter.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
		inter.loadAd(new AdRequest.Builder().build());
		
		
		Button hesapla = (Button)findViewById(R.id.hesapla);
		hesapla.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Same ad pattern as the personal-loan form: checks run in onAdClosed when an ad
				// is shown, otherwise directly in the else branch.
				if(inter.isLoaded()) 
				{
					inter.show();
					 inter.setAdListener(new AdListener() 
					 {
						 @Override
						public void onAdClosed()
						 {
							 String a = miktar.getText().toString().trim();
								String b = deger.getText().toString().trim();
								// Either field empty gives the same amount prompt.
								if(a.equals("") || b.equals(""))
								{
									Toast.makeText(KonutView.this, "Lütfen bir miktar girin", Toast.LENGTH_LONG).show();
								}
								else
								{
									int _deger = Integer.parseInt(b);
									int _miktar = Integer.parseInt(a);
									if( _miktar > 0 && _deger > 0)
									{
										// The minimum is checked before the 75% ceiling, so 5,000
										// against a value of 100,000 gets the minimum message, not
										// the ceiling one.
										if(_miktar < 10000)
										{
											Statik.Alert(KonutView.this,"En az 10.000 TL kredi çekebilirsiniz.", null);
										}
										else
										{
											// Integer arithmetic in long, multiplying before dividing. A
											// value of 200,000 gives 150,000, and 133,333 gives
											// 9,999,975 / 100 = 99,999.
											int max_cekilecek = (int) (_deger * 75L/100);
											// An amount equal to the ceiling passes: 150,000
											// against a value of 200,000 launches the result
											// screen.
											if(_miktar > max_cekilecek)
											{
												Statik.Alert(KonutView.this, "Çekmek istediğiniz tutar, konut değerinin %75 inden fazla olamaz.\nEn fazla "+Statik.VirgulAyir(max_cekilecek)+" TL çekebilirsiniz.", null);
												
											}
											else
											{
												HesaplaView.miktar = miktar.getText().toString().trim();
												HesaplaView.vade = Vadeler[sp_vade.getSelectedItemPosition()];
												HesaplaView.kredi ="konut";
												HesaplaView.HeaderColor= Color.parseColor("#31B242");
												// Feeds the konut_degeri parameter of the home-loan
												// query in HesaplaView.
												HesaplaView.degeri = deger.getText().toString().trim();
												Intent intent = new Intent(KonutView.this,HesaplaView.class);
												startActivity(intent);
											}
											
										}										
									}							
									else
									{
										// Zero or a negative number in either field ends here with
										// the same prompt as an empty field.
										Toast.makeText(KonutView.this, "Lütfen bir miktar girin", Toast.LENGTH_LONG).show();
									}
								}
					 }
					 });								
				}
				else
				{
					// Same checks as the ad-closed path above, run immediately because no
					// interstitial is loaded.
					String a = miktar.getText().toString().trim();
					String b = deger.getText().toString().trim();
					if(a.equals("") || b.equals(""))
					{
						Toast.makeText(KonutView.this, "Lütfen bir miktar girin", Toast.LENGTH_LONG).show();
					}
					else
					{
						int _deger = Integer.parseInt(b);
						int _miktar = Integer.parseInt(a);
						if( _miktar > 0 && _deger > 0)
						{
							if(_miktar < 10000)
							{
								Statik.Alert(KonutView.this,"En az 10.000 TL kredi çekebilirsiniz.", null);
							}
							else
							{
								int max_cekilecek = (int) (_deger * 75L/100);
								if(_miktar > max_cekilecek)
								{
									Statik.Alert(KonutView.this, "Çekmek istediğiniz tutar, konut değerinin %75 inden fazla olamaz.\nEn fazla "+Statik.VirgulAyir(max_cekilecek)+" TL çekebilirsiniz.", null);
									
								}
								else
								{
									HesaplaView.miktar = miktar.getText().toString().trim();
									HesaplaView.vade = Vadeler[sp_vade.getSelectedItemPosition()];
									HesaplaView.kredi ="konut";
									HesaplaView.HeaderColor= Color.parseColor("#31B242");
									HesaplaView.degeri = deger.getText().toString().trim();
									Intent intent = new Intent(KonutView.this,HesaplaView.class);
									startActivity(intent);
								}
								
							}										
						}							
						else
						{
							Toast.makeText(KonutView.this, "Lütfen bir miktar girin", Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
	}
}
