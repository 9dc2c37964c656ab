package cn.veldelia.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.veldelia.countdown.bean.HistoryBean;
import cn.veldelia.countdown.bean.PublicResourceData;

import com.common.tang.net.MethodsRequest;
import com.common.tang.net.RetrofitFactory_Buss;
import com.google.gson.JsonParser;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.ContentRequestBean;
import com.tang.project.bean.request.DataRequestBean;
import com.tang.project.bean.request.cakeBean;
import com.tang.project.bean.response.UserVo;
import com.tang.project.net.retrofit.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import retrofit2.HttpException;
import retrofit2.http.Body;
import retrofit2.http.POST;

import server.BusinessServer;

/** The app's server calls (MethodsRequest) answered by the business server stand-in. */
public class ServerCallsTest extends AppTestSupport {

    /** Paths the app's network layer may be asked for; the second one doesn't exist on the server. */
    interface ProbeAPI {
        @POST("/commonresource/history/todayHistory")
        Observable<BaseEntity<Object>> history(@Body ContentRequestBean request);

        @POST("/commonresource/history/yesterdayHistory")
        Observable<BaseEntity<Object>> unknown(@Body ContentRequestBean request);
    }

    /** Runs one MethodsRequest call and returns its reply. */
    static <T> BaseEntity<T> call(Consumer<BaseObserver<BaseEntity<T>>> request) {
        AtomicReference<BaseEntity<T>> reply = new AtomicReference<>();
        request.accept(new BaseObserver<BaseEntity<T>>() {
            @Override
            public void onNext(BaseEntity<T> entity) {
                reply.set(entity);
            }
        });
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void callsAsTheAppJoinsThem() {
        BaseEntity<UserVo> start = call(MethodsRequest::appStart);
        assertEquals(0, start.getData().getId());
        UserVo user = login(false);
        BaseEntity<UserVo> again = call(MethodsRequest::appStart);
        assertTrue(again.isSuccess());
        assertEquals(user.getId(), again.getData().getId());
        assertTrue(user.getId() > 0);

        cakeBean cakes = new cakeBean();
        cakes.setType(1);
        cakes.setCategory("蛋糕");
        List<PublicResourceData> list = ServerCallsTest.<List<PublicResourceData>>call(o -> MethodsRequest.getCake(cakes, o)).getData();
        assertTrue(list.size() > 0);
        for (PublicResourceData cake : list) {
            assertTrue(cake.getUrl(), cake.getUrl().startsWith(BusinessServer.start() + "img/cake/"));
        }

        DataRequestBean day = new DataRequestBean();
        day.setMonth(1);
        day.setDay(15);
        List<HistoryBean> events = ServerCallsTest.<List<HistoryBean>>call(o -> MethodsRequest.getHistory(day, o)).getData();
        assertEquals(2, events.size());
        for (HistoryBean event : events) {
            assertEquals(1, event.getMonth());
            assertEquals(15, event.getDay());
            assertTrue(event.getTitle().length() > 0 && event.getYear() > 0);
        }
        assertTrue(events.get(0).getContent().contains("<img src=\"" + BusinessServer.start() + "img/"));
    }

    @Test
    public void userIdGoesOutByTheLoginRule() {
        assertEquals(7, sentUserId(7));
        long me = login(false).getId();
        assertEquals(0, sentUserId(-1));
        assertEquals(me, sentUserId(7));
    }

    private static long sentUserId(long beanUserId) {
        DataRequestBean bean = new DataRequestBean();
        bean.setUserId(beanUserId);
        ServerCallsTest.<List<HistoryBean>>call(o -> MethodsRequest.getHistory(bean, o));
        return JsonParser.parseString(BusinessServer.lastRequest("todayHistory"))
                .getAsJsonObject().get("userId").getAsLong();
    }

    @Test
    public void errorReplyReachesOnErrorAndIsShown() {
        ProbeAPI api = RetrofitFactory_Buss.getInstance().create(ProbeAPI.class);
        ContentRequestBean garbled = new ContentRequestBean();
        garbled.setContent("not encrypted");
        assertEquals(400, failure(api.history(garbled)).code());
        ContentRequestBean good = MethodsRequest.getContentUserRequestBean(new DataRequestBean());
        assertEquals(404, failure(api.unknown(good)).code());
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    private static HttpException failure(Observable<BaseEntity<Object>> request) {
        AtomicReference<Throwable> error = new AtomicReference<>();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity<Object>>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onNext(BaseEntity<Object> entity) {
                        error.set(new AssertionError("taken as an answer: " + entity.getCode()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        error.set(e);
                    }
                });
        waitFor(() -> error.get() != null);
        assertTrue(String.valueOf(error.get()), error.get() instanceof HttpException);
        return (HttpException) error.get();
    }
}
