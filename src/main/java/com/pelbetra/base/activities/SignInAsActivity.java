package com.pelbetra.base.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.pelbetra.base.R;
import com.pelbetra.base.app.PotatoApplication;
import com.pelbetra.base.models.User;
import com.pelbetra.base.network.ApplicationEvent;
import com.pelbetra.base.services.UsersService;
import com.pelbetra.base.utils.IntentFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the accounts kept on this device and switches to the one picked.
 */
public class SignInAsActivity extends HoneycommbActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<User> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsersService usersService = getAppComponent().usersService();
        ListView list = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        setContentView(list);

        disposables.add(usersService.getMyUsers()
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myUsers -> {
                    users.addAll(myUsers);
                    for (User user : myUsers) {
                        adapter.add(user.getNamedDisplay() + " " + user.getUsernameDisplay());
                    }
                }));
        list.setOnItemClickListener((parent, view, position, id) -> disposables.add(
                Observable.fromCallable(() -> usersService.setCurrentUserId(users.get(position).getId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(switched -> {
                            if (switched) {
                                PotatoApplication.stream.onNext(new ApplicationEvent(ApplicationEvent.Key.CHANGED_USER));
                                startActivity(IntentFactory.main(this));
                            } else {
                                Toast.makeText(this, R.string.sign_in_as_refused, Toast.LENGTH_LONG).show();
                            }
                        })));
    }

    @Override
    public boolean shouldAssertLogin() {
        return false;
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
