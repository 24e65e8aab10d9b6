package appset;

/**
 * The callback binder that the service answers through; AppSetIdTaskCallback holds its task.
 */
public abstract class AppSetIdCallback extends AppSetIdCallbackStub {
}
