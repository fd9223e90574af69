package obs;

/** The interface of the bound remote service. */
public interface RemoteService {
}
