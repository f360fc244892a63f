// Stand-in for the app's server (api.example and kredi.example, /apps/kredi_hesapla.php), which
// cannot be had here. It holds a small table of bank offers and computes every answer from the
// request: the loan offers that fit with their figures, one offer's monthly plan, and the deposit
// offers. Start it with `java stubs/KrediSunucu.java`; it listens on 127.0.0.1 port 80, and
// stubs/hosts sends both server names there.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KrediSunucu {

    static final Locale TR = new Locale("tr", "TR");
    static final double KKDF = 0.15, BSMV = 0.05, STOPAJ = 0.15;

    /** A loan offer: monthly rates in per cent (ikinciEl for a used car), the amounts and the longest term it takes. */
    record Kredi(String tur, String banka, String baslik, String oy, double oran, double ikinciEl,
                 double enAz, double enCok, int enUzunVade) {}

    /** A deposit offer: the yearly rate in per cent and the smallest amount it takes. */
    record Mevduat(String banka, String baslik, double yillikFaiz, double enAz) {}

    static final List<Kredi> KREDILER = List.of(
            new Kredi("tasit", "Akbank", "Taşıt Kredisi", "4.5", 2.49, 2.79, 10000, 1500000, 48),
            new Kredi("tasit", "Garanti Bankası", "Otomobil Kredisi", "4.2", 2.59, 2.89, 10000, 2000000, 48),
            new Kredi("tasit", "Yapı Kredi", "Taşıt Kredisi", "4.0", 2.55, 2.99, 20000, 1000000, 36),
            new Kredi("konut", "Ziraat Bankası", "Konut Kredisi", "4.6", 2.49, 2.49, 10000, 10000000, 240),
            new Kredi("konut", "Halkbank", "Konut Kredisi", "4.3", 2.55, 2.55, 10000, 5000000, 120),
            new Kredi("konut", "Vakıfbank", "Konut Kredisi", "4.1", 2.69, 2.69, 50000, 20000000, 360),
            new Kredi("ihtiyac", "ING Bank", "İhtiyaç Kredisi", "4.0", 3.49, 3.49, 1000, 250000, 36),
            new Kredi("ihtiyac", "Finansbank", "Bireysel Kredi", "3.8", 3.59, 3.59, 5000, 300000, 36),
            new Kredi("ihtiyac", "TEB", "İhtiyaç Kredisi", "3.9", 3.39, 3.39, 10000, 150000, 24));

    static final List<Mevduat> MEVDUATLAR = List.of(
            new Mevduat("Odeabank", "Vadeli Mevduat", 42.5, 1000),
            new Mevduat("Fibabanka", "Kiraz Hesap", 41, 5000),
            new Mevduat("Burgan Bank", "Vadeli Hesap", 40, 10000),
            new Mevduat("Anadolubank", "Yatırım Mevduatı", 39.5, 25000));

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/apps/kredi_hesapla.php", KrediSunucu::cevapla);
        server.start();
        System.out.println("KrediSunucu: http://127.0.0.1:80/apps/kredi_hesapla.php");
    }

    static void cevapla(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String sorgu = ex.getRequestURI().getRawQuery();
        for (String parca : sorgu == null ? new String[0] : sorgu.split("&")) {
            String[] kv = parca.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String json;
        try {
            if (q.containsKey("plan")) json = plan(q.get("plan"));
            else if (q.containsKey("mevduat")) json = mevduat(Double.parseDouble(q.get("tutar")), Double.parseDouble(q.get("sure")), q.get("tur"));
            else json = teklifler(q.get("kredi"), Integer.parseInt(q.get("vade")), Double.parseDouble(q.get("miktar")), "ikinci-el".equals(q.get("tipi")));
        } catch (RuntimeException e) {
            json = null;
        }
        byte[] govde = (json == null ? "" : json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(json == null ? 400 : 200, govde.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(govde);
        }
    }

    /** The offers of kind tur that take miktar over vade months, each with its figures. */
    static String teklifler(String tur, int vade, double miktar, boolean ikinciEl) {
        List<String> liste = new ArrayList<>();
        for (int i = 0; i < KREDILER.size(); i++) {
            Kredi k = KREDILER.get(i);
            if (!k.tur().equals(tur) || miktar < k.enAz() || miktar > k.enCok() || vade < 1 || vade > k.enUzunVade()) continue;
            double aylik = odemePlani(k, ikinciEl, vade, miktar).get(0)[1];
            liste.add(nesne("banka", k.banka(), "baslik", k.baslik(), "oy", k.oy(),
                    "oran", yuzde(ikinciEl ? k.ikinciEl() : k.oran()),
                    "top_faiz", tl(aylik * vade - miktar), "aylik", tl(aylik), "genel_top", tl(aylik * vade),
                    "link", i + "-" + (ikinciEl ? 1 : 0) + "-" + vade + "-" + Math.round(miktar * 100)));
        }
        return "[" + String.join(",", liste) + "]";
    }

    /** link is "offer-used-months-kuruş", as teklifler writes it. */
    static String plan(String link) {
        String[] p = link.split("-");
        double miktar = Long.parseLong(p[3]) / 100.0;
        List<String> liste = new ArrayList<>();
        for (double[] ay : odemePlani(KREDILER.get(Integer.parseInt(p[0])), p[1].equals("1"), Integer.parseInt(p[2]), miktar)) {
            liste.add(nesne("ay", String.valueOf((int) ay[0]), "odeme", tl(ay[1]), "ana_para", tl(ay[2]),
                    "faiz", tl(ay[3]), "kkdf", tl(ay[4]), "bsmv", tl(ay[5]), "kalan", tl(ay[6])));
        }
        return "[" + String.join(",", liste) + "]";
    }

    /**
     * Equal monthly payments (annuity). For taşıt and ihtiyaç, KKDF and BSMV are charged on each
     * month's interest, so the payment is worked out at the rate with both taxes; konut pays none.
     * Rows: month, payment, principal, interest, KKDF, BSMV, balance left.
     */
    static List<double[]> odemePlani(Kredi k, boolean ikinciEl, int vade, double miktar) {
        double r = (ikinciEl ? k.ikinciEl() : k.oran()) / 100;
        double kkdf = k.tur().equals("konut") ? 0 : KKDF, bsmv = k.tur().equals("konut") ? 0 : BSMV;
        double re = r * (1 + kkdf + bsmv);
        double odeme = miktar * re / (1 - Math.pow(1 + re, -vade));
        double kalan = miktar;
        List<double[]> satirlar = new ArrayList<>();
        for (int ay = 1; ay <= vade; ay++) {
            double faiz = kalan * r;
            double anaPara = odeme - faiz * (1 + kkdf + bsmv);
            kalan = ay == vade ? 0 : kalan - anaPara;
            satirlar.add(new double[] {ay, odeme, anaPara, faiz, faiz * kkdf, faiz * bsmv, kalan});
        }
        return satirlar;
    }

    /** tur is the unit of sure: gunde (days), ayda (months) or yilda (years). Simple interest, less 15% withholding. */
    static String mevduat(double tutar, double sure, String tur) {
        double yil = sure / switch (tur) {
            case "gunde" -> 365;
            case "ayda" -> 12;
            case "yilda" -> 1;
            default -> throw new IllegalArgumentException(tur);
        };
        List<String> liste = new ArrayList<>();
        for (Mevduat m : MEVDUATLAR) {
            if (tutar < m.enAz() || sure <= 0) continue;
            double net = tutar * m.yillikFaiz() / 100 * yil * (1 - STOPAJ);
            liste.add(nesne("banka", m.banka(), "baslik", m.baslik(), "faiz", yuzde(m.yillikFaiz()),
                    "net", tl(net), "toplam", tl(tutar + net)));
        }
        return "[" + String.join(",", liste) + "]";
    }

    static String tl(double x) {
        return String.format(TR, "%,.2f TL", x);
    }

    static String yuzde(double x) {
        return String.format(TR, "%%%.2f", x);
    }

    /** A JSON object of string values; the values here hold no quote or backslash. */
    static String nesne(String... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":\"").append(kv[i + 1]).append('"');
        }
        return sb.append('}').toString();
    }
}
