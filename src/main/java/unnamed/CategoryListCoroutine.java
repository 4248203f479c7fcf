/*
 * Turns one JSON response into CategoryData for the category chosen at construction. invoke builds
 * a fresh copy through create, which stores the response, and then runs invokeSuspend on that
 * copy. invokeSuspend reads the "msg" object and its "total" value, then collects either years as
 * ints (category 0) or genres or actors parsed with the api's Gson (categories 1 and 2). A missing
 * msg, a missing list or an unknown category ends in a VelvezaConnectionException with its own
 * code.
 */
package unnamed;

import com.velveza.aivideo.entities.data.Actor;
import com.velveza.aivideo.entities.data.Genre;
import com.velveza.aivideo.entities.data.Year;
import com.velveza.connection.kt.VelvezaConnectionException;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryListCoroutine extends CoroutineLambda implements BinaryFunction {
    public final ApiService api;
    public final int category;
    /**
     * Set only by create and dereferenced by invokeSuspend, so it must be filled before
     * invokeSuspend runs.
     */
    public Object response;

    public CategoryListCoroutine(int i, ApiService apiService, Continuation continuation) {
        super(2, continuation);
        this.category = i;
        this.api = apiService;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call works on a new instance, so repeated invocations never share one stored
        // response.
        return ((CategoryListCoroutine) create((JSONObject) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CategoryListCoroutine coroutine = new CategoryListCoroutine(this.category, this.api, continuation);
        coroutine.response = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws VelvezaConnectionException {
        ArrayList arrayList;
        JSONArray optJSONArray;
        CoroutineResultThrower.throwOnFailure(obj);
        JSONObject optJSONObject = ((JSONObject) this.response).optJSONObject("msg");
        if (optJSONObject != null) {
            // total falls back to -1 when the key is absent or not numeric, and it is passed
            // unchanged to whichever CategoryData is built.
            int optInt = optJSONObject.optInt("total", -1);
            int i = 0;
            switch (this.category) {
                case 0:
                    ArrayList arrayList2 = new ArrayList();
                    JSONArray optJSONArray2 = optJSONObject.optJSONArray("years");
                    if (optJSONArray2 != null) {
                        int length = optJSONArray2.length();
                        while (i < length) {
                            // JSONArray.optInt returns 0 for an entry that is not a number, so
                            // such an entry becomes a Year of 0 rather than an error.
                            arrayList2.add(new Year(optJSONArray2.optInt(i)));
                            i++;
                        }
                        // An empty "years" array still yields CategoryData with an empty list;
                        // only a missing or non-array value leads to code 9310.
                        return new CategoryData(optInt, arrayList2, null, null, 12);
                    }
                    throw new VelvezaConnectionException(9310, "category year list null");
                case 1:
                    arrayList = new ArrayList();
                    optJSONArray = optJSONObject.optJSONArray("genres");
                    if (optJSONArray != null) {
                        int length2 = optJSONArray.length();
                        while (i < length2) {
                            Class cls = Genre.class;
                            com.google.gson.a gson = this.api.getGson();
                            // Each element is turned into a Genre through the helpers, using the
                            // Gson fetched from the api for that element.
                            arrayList.add((Genre) ViewModelUtils.parseJson(cls, gson, ViewModelUtils.jsonElementAt(optJSONArray, i, gson)));
                            i++;
                        }
                        return new CategoryData(optInt, null, null, arrayList, 6);
                    }
                    throw new VelvezaConnectionException(9311, "category genre list null");
                case 2:
                    arrayList = new ArrayList();
                    optJSONArray = optJSONObject.optJSONArray("actors");
                    if (optJSONArray != null) {
                        int length3 = optJSONArray.length();
                        while (i < length3) {
                            Class cls2 = Actor.class;
                            com.google.gson.a gson2 = this.api.getGson();
                            arrayList.add((Actor) ViewModelUtils.parseJson(cls2, gson2, ViewModelUtils.jsonElementAt(optJSONArray, i, gson2)));
                            i++;
                        }
                        return new CategoryData(optInt, null, arrayList, null, 10);
                    }
                    throw new VelvezaConnectionException(9312, "category actor list null");
                default:
                    // Any category other than 0, 1 or 2 is rejected with code 9009 only after msg
                    // was found; a missing msg is reported first, as 9000.
                    throw new VelvezaConnectionException(9009, "params error");

            }
        } else {
            throw new VelvezaConnectionException(9000, "null msg");
        }
    }
}
