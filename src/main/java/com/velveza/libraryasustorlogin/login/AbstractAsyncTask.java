package com.velveza.libraryasustorlogin.login;

import android.os.AsyncTask;

/**
 * Base of the library's background tasks.
 */
public abstract class AbstractAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    protected static final String TAG = "AbstractAsyncTask";
}
