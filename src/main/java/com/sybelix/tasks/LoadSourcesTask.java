/*
 * Seeds the local database with built-in category and news source lists on the first launch, then
 * moves the user on to MainActivity. doInBackground runs loadSources off the main thread. It does
 * the work only while PreferenceHelper reports a first installation: it bulk-inserts four category
 * rows, then ninety source rows, and only after that marks installation done. onPostExecute then
 * runs on the main thread whether or not seeding happened, so the launching screen hands off to
 * MainActivity and closes.
 */
package com.sybelix.tasks;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.diariosecuador.R;
import com.sybelix.activities.MainActivity;
import com.sybelix.database.CacheContract;
import com.sybelix.helpers.PreferenceHelper;

import java.util.Vector;

public class LoadSourcesTask extends AsyncTask<Void, Void, String> {
    /**
     * Used in the background for the content resolver, string resources and preferences, and in
     * onPostExecute as an Activity to start from and finish. It must therefore be an Activity.
     */
    private final Context context;

    public LoadSourcesTask(Context context) {
        this.context = context;
    }


    /**
     * Builds all rows in memory and writes them in two bulk inserts, categories first and sources
     * second. On any later launch the first-installation check is false, so nothing is built or
     * written.
     */
    private void loadSources() {

        // Collects every source row across the four groups so they can all be written in a single
        // bulkInsert at the end.
        Vector<ContentValues> sources_values = new Vector<>();

        // Defaults to true until markFirstInstallationDone below stores false, so this block runs
        // once per install as long as it finishes.
        if (PreferenceHelper.isNewFirstInstallation(context)) {
            Vector<ContentValues> cValVector = new Vector<>();

            // Category names are resolved from string resources in the device locale at seeding
            // time and stored as plain text. The order general, sports, magazines, international
            // matches the category numbers 1 to 4 that the create*Values helpers put on source
            // rows.
            cValVector.add(createCategoryValues(context.getString(R.string.cat_general)));

            cValVector.add(createCategoryValues(context.getString(R.string.cat_sports)));

            cValVector.add(createCategoryValues(context.getString(R.string.cat_magazines)));

            cValVector.add(createCategoryValues(context.getString(R.string.cat_international)));

            // bulkInsert takes an array, so the Vector is copied into one sized to its four
            // entries.
            ContentValues[] cValArray = new ContentValues[cValVector.size()];
            cValVector.toArray(cValArray);

            // Categories go in through a separate call before any source row. A failure in the
            // later source insert therefore leaves the category rows already written.
            context.getContentResolver().bulkInsert(CacheContract.Categories.CONTENT_URI, cValArray);

            //newspapers
            sources_values.add(createNewspaperValues("La Hora", "https://lahora.com.ec/", "lahora"));

            // Each newspaper row goes through createNewspaperValues, which tags it with category
            // 1. The third argument is stored as the row's image string exactly as given.
            sources_values.add(createNewspaperValues("Ecuavisa", "http://www.ecuavisa.com/", "ecuavisa"));

            sources_values.add(createNewspaperValues("El Comercio", "http://www.elcomercio.com/", "elcomercio"));

            sources_values.add(createNewspaperValues("Metro Ecuador", "https://www.metroecuador.com.ec", "metroecuador"));

            sources_values.add(createNewspaperValues("El Mercurio", "https://ww2.elmercurio.com.ec/", "elmercurio"));

            sources_values.add(createNewspaperValues("El Tiempo", "https://www.eltiempo.com.ec/", "eltiempo"));

            sources_values.add(createNewspaperValues("Últimas Noticias", "http://www.ultimasnoticias.com/", "ultimasnoticias"));

            sources_values.add(createNewspaperValues("La Tarde", "https://www.latarde.com.ec/", "latarde"));

            sources_values.add(createNewspaperValues("La Prensa", "http://www.laprensa.com.ec/", "laprensa"));

            sources_values.add(createNewspaperValues("Ekos", "http://www.ekosnegocios.com/", "ekosnegocios"));

            sources_values.add(createNewspaperValues("América Economía", "https://www.americaeconomia.com/", "americaeconomia"));

            sources_values.add(createNewspaperValues("Revista Líderes", "http://www.revistalideres.ec/", "revistalideres"));

            sources_values.add(createNewspaperValues("Revista Gestión", "http://www.revistagestion.ec/", "revistagestion"));

            sources_values.add(createNewspaperValues("Tele Amazonas", "http://www.teleamazonas.com/", "teleamazonas"));

            sources_values.add(createNewspaperValues("Diario los Andes", "http://diariolosandes.com.ec/", "diariolosandes"));

            sources_values.add(createNewspaperValues("La Gaceta", "https://lagaceta.com.ec/", "lagaceta"));

            sources_values.add(createNewspaperValues("Diario Correo", "https://www.diariocorreo.com.ec/", "diariocorreo"));

            sources_values.add(createNewspaperValues("Diario opinión", "https://www.diariopinion.com/", "diariopinion"));

            sources_values.add(createNewspaperValues("El Universo", "https://www.eluniverso.com/", "eluniverso"));

            sources_values.add(createNewspaperValues("Expreso", "http://www.expreso.ec/", "expreso"));

            sources_values.add(createNewspaperValues("Extra", "http://www.extra.ec/", "extra"));

            sources_values.add(createNewspaperValues("El Telégrafo", "https://www.eltelegrafo.com.ec/", "eltelegrafo"));

            sources_values.add(createNewspaperValues("El Norte", "http://www.elnorte.ec/", "elnorte"));

            sources_values.add(createNewspaperValues("Vistazo", "http://www.vistazo.com/", "vistazo"));

            sources_values.add(createNewspaperValues("Crónica", "https://www.cronica.com.ec/", "cronica"));

            sources_values.add(createNewspaperValues("El Diario", "http://www.eldiario.ec/", "eldiario"));

            sources_values.add(createNewspaperValues("Diario el Manaba", "http://www.diarioelmanaba.com.ec/", "diarioelmanaba"));

            sources_values.add(createNewspaperValues("El Heraldo", "http://www.elheraldo.com.ec/", "elheraldo"));

            sources_values.add(createNewspaperValues("El Amazónico", "http://www.elamazonico.com/", "elamazonico"));

            sources_values.add(createNewspaperValues("La Marea", "http://www.eldiario.ec/lamarea/manta/", "lamarea"));



            // These are still newspapers after the blank gap: these eight rows join the thirty
            // above, giving thirty-eight rows in category 1.
            sources_values.add(createNewspaperValues("Ecuador Inmediato", "http://www.ecuadorinmediato.com/", "ecuadorinmediato"));

            sources_values.add(createNewspaperValues("El Migrante", "http://www.elmigrante.com.ec/", "elmigrante"));

            sources_values.add(createNewspaperValues("Informate y punto", "http://www.informateypunto.com/", "informateypunto"));

            sources_values.add(createNewspaperValues("La Razón Ecuador", "http://larazonecuador.com/", "larazonecuador"));

            sources_values.add(createNewspaperValues("El Ciudadano", "http://www.elciudadano.gob.ec/", "elciudadano"));

            sources_values.add(createNewspaperValues("Periódico Independiente", "http://www.periodicoindependiente.com/", "periodicoindependiente"));

            sources_values.add(createNewspaperValues("Prensa la Verdad", "http://prensalaverdad.com/", "prensalaverdad"));

            sources_values.add(createNewspaperValues("Orenses", "http://www.orenses.net/", "orenses"));






            //sports
            sources_values.add(createSportsValues("Studio Fútbol", "http://studiofutbol.com.ec/", "studiofutbol"));

            // Sports rows, ten in all counting the one above, use createSportsValues and so get
            // category 2.
            sources_values.add(createSportsValues("Ecuagol", "http://www.ecuagol.com/", "ecuagol"));

            sources_values.add(createSportsValues("Fútbol Ecuador", "http://www.futbolecuador.com/", "futbolecuador"));

            sources_values.add(createSportsValues("Tera Deportes", "https://www.teradeportes.com/", "teradeportes"));

            sources_values.add(createSportsValues("Estadio", "http://www.estadio.ec/", "estadio"));

            sources_values.add(createSportsValues("Bendito Fútbol", "http://www.benditofutbol.com/", "benditofutbol"));

            sources_values.add(createSportsValues("La Fija", "http://www.revistalafija.com/", "revistalafija"));

            sources_values.add(createSportsValues("Acelerando", "http://www.acelerando.com.ec/", "acelerando"));

            sources_values.add(createSportsValues("Marca", "http://www.marca.com/", "marca"));

            sources_values.add(createSportsValues("Mundo Deportivo", "http://www.mundodeportivo.com/", "mundodeportivo"));




            //magazines
            sources_values.add(createMagazineValues("Revista Hogar", "http://www.revistahogar.com/", "revistahogar"));

            // Magazine rows, twenty-one in all, use createMagazineValues and get category 3.
            sources_values.add(createMagazineValues("Generación 21", "http://www.generacion21.com/", "generacion21"));

            sources_values.add(createMagazineValues("Cosas", "https://cosas.com.ec/", "cosas"));

            sources_values.add(createMagazineValues("La Onda", "http://www.laonda.com.ec/", "laonda"));

            sources_values.add(createMagazineValues("Horóscopo Hoy", "https://www.horoscopohoy.cl/", "horoscopohoy"));

            sources_values.add(createMagazineValues("Farándula Ecuatoriana", "http://farandulaecuatoriana.com/", "farandulaecuatoriana"));

            sources_values.add(createMagazineValues("Computer World", "http://www.computerworld.com.ec/", "computerworld"));

            sources_values.add(createMagazineValues("E Online", "http://www.eonline.com/", "eonline"));

            sources_values.add(createMagazineValues("Vogue", "http://www.vogue.com/magazine/", "vogue"));

            sources_values.add(createMagazineValues("Rolling Stone", "http://www.rollingstone.com/", "rolling"));

            sources_values.add(createMagazineValues("People", "http://www.people.com/", "people"));

            sources_values.add(createMagazineValues("Glamour", "http://www.glamour.es/", "glamour"));

            sources_values.add(createMagazineValues("Tu revista", "http://www.turevista.com.ar/", "turevista"));

            sources_values.add(createMagazineValues("Televisión", "http://television.com.ar/", "television"));

            sources_values.add(createMagazineValues("Anfibia", "http://www.revistaanfibia.com/", "anfibia"));

            sources_values.add(createMagazineValues("Red Users", "http://www.redusers.com/", "redusers"));

            sources_values.add(createMagazineValues("PC World", "http://www.pcworldenespanol.com/", "pcworld"));

            sources_values.add(createMagazineValues("Mega Autos", "http://www.megautos.com/", "mega"));

            sources_values.add(createMagazineValues("Cars Magazine", "http://www.carsmagazine.com.ar/", "carsmagazine"));

            sources_values.add(createMagazineValues("NCYT", "http://noticiasdelaciencia.com/", "ncyt"));

            sources_values.add(createMagazineValues("Emol", "http://www.emol.com/tecnologia/", "emol"));


            //international newspaper
            sources_values.add(createInternationalValues("NY Times","https://mobile.nytimes.com/", "ny"));

            // International rows, twenty-one in all, use createInternationalValues and get
            // category 4.
            sources_values.add(createInternationalValues("Bloomberg","https://www.bloomberg.com/", "bloom"));

            sources_values.add(createInternationalValues("MarketWatch","http://www.marketwatch.com/", "market"));

            sources_values.add(createInternationalValues("The Economist","http://www.economist.com/", "theeco"));

            sources_values.add(createInternationalValues("The Washington Post","https://www.washingtonpost.com/", "wash"));

            sources_values.add(createInternationalValues("The Boston Globe","http://www.bostonglobe.com/", "boston"));

            sources_values.add(createInternationalValues("The Wall Street Journal","http://www.wsj.com/", "wall"));

            sources_values.add(createInternationalValues("Financial Times","http://www.ft.com/", "financial"));

            sources_values.add(createInternationalValues("The New Yorker","http://www.newyorker.com/", "yorker"));

            sources_values.add(createInternationalValues("The Times","http://www.thetimes.co.uk/", "times"));

            sources_values.add(createInternationalValues("BBC","http://www.bbc.com/", "bbc"));

            sources_values.add(createInternationalValues("The Telegraph","http://www.telegraph.co.uk/", "telegraph"));

            sources_values.add(createInternationalValues("The Guardian","http://www.theguardian.com/", "guardian"));

            sources_values.add(createInternationalValues("Time","http://time.com/", "time"));

            sources_values.add(createInternationalValues("El Mundo","http://www.elmundo.es/", "elmundo"));

            sources_values.add(createInternationalValues("Welt","http://www.welt.de/", "welt"));

            sources_values.add(createInternationalValues("Business Insider","http://www.businessinsider.com/", "insider"));

            sources_values.add(createInternationalValues("The Daily Mail","http://www.dailymail.co.uk/", "dailymail"));

            sources_values.add(createInternationalValues("USA Today","http://www.usatoday.com/", "usatoday"));

            sources_values.add(createInternationalValues("El país","http://elpais.com/", "elpais"));

            // This is the last row of the list: 38 + 10 + 21 + 21 = 90 source rows are now in the
            // Vector.
            sources_values.add(createInternationalValues("The Miami Herald","http://www.miamiherald.com/", "miami"));


            // Copies the ninety rows into an array sized exactly to the Vector, so they go to the
            // News URI in one bulkInsert call.
            ContentValues[] cValArray2 = new ContentValues[sources_values.size()];
            sources_values.toArray(cValArray2);
            context.getContentResolver().bulkInsert(CacheContract.News.CONTENT_URI, cValArray2);
            // The flag is cleared only after both bulk inserts have returned. If the task stops
            // earlier, the first-installation check stays true and seeding runs again on a later
            // launch.
            PreferenceHelper.markFirstInstallationDone(context);
        }
    }


    /**
     * Category rows carry only a name column.
     */
    private ContentValues createCategoryValues(String category) {
        ContentValues cValues = new ContentValues();
        cValues.put("name", category);
        return cValues;
    }

    /**
     * Builds an international source row: the given name, url and image, favorite 0 so new rows
     * start unmarked, and category 4. For example, arguments ("Name", u, "key") give name=Name,
     * url=u, image=key, favorite=0, categories=4.
     */
    private ContentValues createInternationalValues(String name, String url, String image) {
        ContentValues sValues = new ContentValues();
        sValues.put("name", name);
        sValues.put("favorite", 0);
        sValues.put("url", url);
        sValues.put("image", image);
        sValues.put("categories", 4);
        return sValues;
    }

    /**
     * Same shape as the international builder but with category 3. It also logs the name at error
     * level under tag 3.
     */
    private ContentValues createMagazineValues(String name, String url, String image) {
        Log.e("3",name);
        ContentValues sValues = new ContentValues();
        sValues.put("name", name);
        sValues.put("favorite", 0);
        sValues.put("url", url);
        sValues.put("image", image);
        sValues.put("categories", 3);
        return sValues;
    }

    /**
     * Newspaper builder: category 1, favorite 0, and an error-level log of the name under tag 1.
     * The sports and magazine builders differ from it only in the category number and the log tag.
     */
    private ContentValues createNewspaperValues(String name, String url, String image) {
        Log.e("1",name);
        ContentValues sValues = new ContentValues();
        sValues.put("name", name);
        sValues.put("favorite", 0);
        sValues.put("url", url);
        sValues.put("image", image);
        sValues.put("categories", 1);
        return sValues;
    }

    /**
     * Sports builder: category 2 and log tag 2, otherwise identical to createNewspaperValues.
     */
    private ContentValues createSportsValues(String name, String url, String image) {
        Log.e("2",name);
        ContentValues sValues = new ContentValues();
        sValues.put("name", name);
        sValues.put("favorite", 0);
        sValues.put("url", url);
        sValues.put("image", image);
        sValues.put("categories", 2);
        return sValues;
    }

    /**
     * Runs on AsyncTask's background thread so the provider inserts in loadSources do not block
     * the main thread. The result is always null.
     */
    @Override
    protected String doInBackground(Void... arg0) {
        loadSources();
        return null;
    }

    /**
     * Runs on the main thread after doInBackground returns, whether or not seeding happened. The
     * context must be an Activity, since it is cast to one so it can be finished.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Intent intent = new Intent(context, MainActivity.class);

        // Finishing the launching Activity after starting MainActivity removes it from the back
        // stack, so pressing back from MainActivity does not return here.
        context.startActivity(intent);

        ((Activity) context).finish();
    }
}
