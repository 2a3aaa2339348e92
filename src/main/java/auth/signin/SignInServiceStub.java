/*
 * Abstract base joining BaseStub with SignInCallbacks, so subclasses pass the BaseStub cast in
 * SignInServiceProxy.signIn.
 */
package auth.signin;

import binder.BaseStub;

public abstract class SignInServiceStub extends BaseStub implements SignInCallbacks {
}
