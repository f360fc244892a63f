/*
 * Plain holder for one loan offer, filled from the offer JSON in HesaplaView and read by
 * ListeAdapter and KrediDetay.
 */
package zenvinix.kredi_hesaplama;

public class Kredi
{	
	/**
	 * Drawable resource id from Statik.GetBankLogo, passed to setImageResource.
	 */
	public int Logo;
	public String Oy;
	public String Aciklama;
	public String Oran;
	public String Odeme;
	public String ToplamOdeme;
	public String TopFaiz;
	public String Banka;
	public String Vade;
	public String TabloLink;
}
