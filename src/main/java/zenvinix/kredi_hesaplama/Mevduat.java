/*
 * Plain holder for one deposit result row, filled from JSON by MevHesView.
 */
package zenvinix.kredi_hesaplama;

public class Mevduat {
	public String Banka;
	public String Baslik;
	public String Faiz;
	public String Net;
	public String Toplam; 
}
