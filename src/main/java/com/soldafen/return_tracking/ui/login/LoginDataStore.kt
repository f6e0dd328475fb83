/*
 * Declares one preferences DataStore named "login" and the four keys kept in it. getDataStore
 * exposes the private delegate to the login screen and to tests.
 */
package com.soldafen.return_tracking.ui.login

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The remembered login: whether to remember it, the country, the username and the encrypted password.
 */
private val Context.loginDataStore: DataStore<Preferences> by preferencesDataStore(name = "login")

/**
 * Boolean flag; the other three keys hold strings.
 */
val KEY_REMEMBER = booleanPreferencesKey("remember")
val KEY_COUNTRY = stringPreferencesKey("country")
val KEY_USERNAME = stringPreferencesKey("username")
val KEY_PASSWORD = stringPreferencesKey("password")

/**
 * The preferencesDataStore delegate keeps one instance per process for this name, so every call
 * returns the same store.
 */
fun getDataStore(context: Context): DataStore<Preferences> = context.loginDataStore
