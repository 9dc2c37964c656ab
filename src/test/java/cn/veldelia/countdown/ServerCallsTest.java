/*
 * Checks what the app's MethodsRequest calls send to and get back from the local business server,
 * before and after a sign-in. call() gives a request an observer that stores its onNext entity,
 * and waits with waitFor until one arrives. The tests compare the ids returned by appStart, and
 * read the userId the server last recorded for a history request.
 */
package cn.veldelia.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.veldelia.countdown.bean.HistoryBean;

import com.common.tang.net.MethodsRequest;
import com.google.gson.JsonParser;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.DataRequestBean;
import com.tang.project.bean.response.UserVo;
import com.tang.project.net.retrofit.BaseObserver;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import server.BusinessServer;

/** The app's server calls (MethodsRequest) answered by the business server stand-in. */
public class ServerCallsTest extends AppTestSupport {

    /** Runs one MethodsRequest call and returns its reply. */
    static <T> BaseEntity<T> call(Consumer<BaseObserver<BaseEntity<T>>> request) {
        // The callback writes the reply and waitFor reads it; null means nothing has arrived yet,
        // so the wait ends only on a non-null entity.
        AtomicReference<BaseEntity<T>> reply = new AtomicReference<>();
        // Only onNext is overridden, so only a delivered entity fills reply.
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
        // Before sign-in appStart answers id 0; afterwards it answers the signed-in id, which is
        // checked to be positive and so differs from that 0.
        assertEquals(0, call(MethodsRequest::appStart).getData().getId());
        UserVo user = login(false);
        assertEquals(user.getId(), call(MethodsRequest::appStart).getData().getId());
        assertTrue(user.getId() > 0);
    }

    @Test
    public void userIdGoesOutByTheLoginRule() {
        // Before sign-in the bean's id goes out as given (7 → 7); after sign-in -1 goes out as 0
        // and 7 goes out as the signed-in id.
        assertEquals(7, sentUserId(7));
        long me = login(false).getId();
        assertEquals(0, sentUserId(-1));
        assertEquals(me, sentUserId(7));
    }

    /**
     * Waiting for the reply through call() means the request has been recorded before lastRequest
     * is read.
     */
    private static long sentUserId(long beanUserId) {
        DataRequestBean bean = new DataRequestBean();
        bean.setUserId(beanUserId);
        // The type witness fixes T, which the lambda alone does not.
        ServerCallsTest.<List<HistoryBean>>call(o -> MethodsRequest.getHistory(bean, o));
        return JsonParser.parseString(BusinessServer.lastRequest("todayHistory"))
                .getAsJsonObject().get("userId").getAsLong();
    }
}
