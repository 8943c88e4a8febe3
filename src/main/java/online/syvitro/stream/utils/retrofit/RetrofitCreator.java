package online.syvitro.stream.utils.retrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

class RetrofitCreator {

    /**
     * validateEagerly checks every service method's annotations when the service is created, so a
     * malformed method fails here instead of on its first call.
     */
    static <R> R create(String baseUrl, Class<R> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .validateEagerly(true)
                .addConverterFactory(GsonConverterFactory.create()) // A converter which uses Gson to (de)serialize JSON objects
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // adapts calls into Observable
                .build();

        return retrofit.create(serviceClass);
    }

}
