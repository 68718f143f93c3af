package stubs;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance-id token service (Google's servers and Play services can't be
 * had here): a Robolectric shadow of FirebaseInstanceId, applied through robolectric.properties.
 * Each installation (each Robolectric run of the app) gets a new random id and token.
 */
@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private static Task<InstanceIdResult> instanceId;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = Shadow.newInstanceOf(FirebaseInstanceId.class);
            String id = UUID.randomUUID().toString();
            String token = id + ":" + UUID.randomUUID();
            instanceId = Tasks.forResult(new InstanceIdResult() {
                @Override
                public String getId() {
                    return id;
                }

                @Override
                public String getToken() {
                    return token;
                }
            });
        }
        return instance;
    }

    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        return instanceId;
    }

    @Resetter
    public static synchronized void reset() {
        instance = null;
        instanceId = null;
    }
}
