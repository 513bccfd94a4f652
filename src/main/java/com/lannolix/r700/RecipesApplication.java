package com.lannolix.r700;

import android.app.Application;

import com.lannolix.r700.database.DR;
import com.lannolix.r700.database.Migration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Sets up the default Realm and loads the bundled recipes (res/raw/recipes) into it, replacing
 * stored recipes with the same id.
 */
public class RecipesApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(3)
                .migration(new Migration())
                .build();
        Realm.setDefaultConfiguration(config);

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                r.createOrUpdateAllFromJson(DR.class, getResources().openRawResource(R.raw.recipes));
            }
        });
    }
}
