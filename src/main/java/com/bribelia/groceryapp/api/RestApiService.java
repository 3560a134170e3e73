/*
 * Wraps the backend endpoints declared in HttpApiInterface so that screens get results through a
 * RestApiCall instead of handling Retrofit themselves. Every method builds a Call, enqueues it
 * without blocking, and routes the outcome one of three ways: a 2xx reply goes to success, a
 * non-2xx reply has its JSON error body parsed for a text field that goes to fail, and a transport
 * or conversion failure sends a generic localized message to fail. The methods that need a session
 * first read the TOKEN value that Paper stores on the device, and getOrders also reads USER_INFO.
 * The Context stored at construction is the state shared by every callback, used only to resolve
 * string resources.
 */
package com.bribelia.groceryapp.api;

import android.content.Context;
import android.util.Log;

import com.bribelia.groceryapp.R;
import com.bribelia.groceryapp.base.BaseActivity;
import com.bribelia.groceryapp.model.ApiResponse;
import com.bribelia.groceryapp.model.Payment;
import com.bribelia.groceryapp.model.auth.ChangePasswordRequestModel;
import com.bribelia.groceryapp.model.auth.ForgotPasswordRequestModel;
import com.bribelia.groceryapp.model.auth.ForgotPasswordResponse;
import com.bribelia.groceryapp.model.auth.LoginRequestModel;
import com.bribelia.groceryapp.model.auth.LoginResponseModel;
import com.bribelia.groceryapp.model.auth.RegistrationRequestModel;
import com.bribelia.groceryapp.model.auth.RegistrationResponseModel;
import com.bribelia.groceryapp.model.auth.ResetPasswordApiResponse;
import com.bribelia.groceryapp.model.auth.ResetPasswordRequestModel;
import com.bribelia.groceryapp.model.auth.UserModel;
import com.bribelia.groceryapp.model.category.ListCategoryResponse;
import com.bribelia.groceryapp.model.home.HomepageResponse;
import com.bribelia.groceryapp.model.order.OrderListsResponse;
import com.bribelia.groceryapp.model.order.OrderPlaceModel;
import com.bribelia.groceryapp.model.order.OrderPlaceResponseModel;
import com.bribelia.groceryapp.model.order.SingleOrderResponse;
import com.bribelia.groceryapp.model.product.ListProductResponse;
import com.bribelia.groceryapp.model.promotion.ListPromotionResponse;
import com.bribelia.groceryapp.model.promotion.PromotionApiResponse;
import com.bribelia.groceryapp.model.stripe.StripePaymentIntentResponse;

import io.paperdb.Paper;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Methods return as soon as the request is queued, and results come back only through the
 * RestApiCall. The success calls here always pass the fixed strings success and api got response
 * as their first two arguments, so the third argument, the converted body, is the only part that
 * carries data. Every fail call uses the localized information string as its title; only the
 * message part changes with the cause.
 */
public class RestApiService {

    /**
     * The field initializer runs for each new RestApiService before either constructor body, so
     * each instance holds its own proxy. Every endpoint path in HttpApiInterface is resolved
     * against this base URL. Retrofit requires the base URL to end with a slash, which is why it
     * ends in api/ rather than api.
     */
    HttpApiInterface apiInterface = RestApiClient.getClient("https://shop-backend.example/api/")
            .create(HttpApiInterface.class);

    /**
     * Supplies the localized title and message text for every fail call. Each queued callback
     * reaches it through this instance, keeping the context reachable until that callback has
     * run.
     */
    private Context baseActivity;


    /**
     * For callers that hold some Context other than a BaseActivity. The only call made on the
     * stored context is getString, so any Context that can resolve the app's string resources will
     * do.
     */
    public RestApiService(Context context) {
        this.baseActivity = context;
    }

    /**
     * Java picks this overload when the argument's static type is BaseActivity, because it is the
     * more specific match. It stores into the same Context field, so both constructors leave the
     * instance in the same state.
     */
    public RestApiService(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Sends the credentials without a token, since this is the call that starts a session. Nothing
     * in this class writes TOKEN or USER_INFO, so any code that needs the authenticated methods
     * below must save those values from the LoginResponseModel.
     */
    public void login(LoginRequestModel loginRequestModel, final RestApiCall restApiCall) {
        // Creating the Call does no network work. enqueue runs the request off the calling thread.
        // On Android, Retrofit delivers onResponse and onFailure on the main thread unless the
        // client sets another callback executor.
        Call<LoginResponseModel> call = apiInterface.login(loginRequestModel);
        call.enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                // isSuccessful is true for HTTP status codes 200 through 299, so a 201 also
                // reaches success. For a 204 or 205 with no content, Retrofit passes a null body,
                // and this code forwards it unchanged.
                if (response.isSuccessful()) {
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    try {
                        // Login is the only method here that reads the error text from the type
                        // field instead of message. An error body of
                        // {"type":"invalid_credentials"} produces fail(information,
                        // "invalid_credentials"). A body that has only a message key makes
                        // getString throw a JSONException, so the exception's own text is shown
                        // instead.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("type");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                // onFailure runs when no usable HTTP response was produced. That covers
                // connectivity loss or a timeout (an IOException), and also other throwables, such
                // as a body that could not be converted. Both branches pass the same
                // unknown_server_error text, so the receiver cannot tell a network drop from a
                // conversion error.
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }

    /**
     * Works like login, but a rejected registration is reported from the error JSON's message
     * field. For example, a 422 reply with {"message":"The email has already been taken."} becomes
     * fail(information, "The email has already been taken.").
     */
    public void registration(RegistrationRequestModel registrationRequestModel, final RestApiCall restApiCall) {
        Call<RegistrationResponseModel> call = apiInterface.createUser(registrationRequestModel);
        call.enqueue(new Callback<RegistrationResponseModel>() {
            @Override
            public void onResponse(Call<RegistrationResponseModel> call, Response<RegistrationResponseModel> response) {
                if (response.isSuccessful()) {
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    try {
                        // string() reads the whole error body and consumes its stream, so the body
                        // can be read only once per response; a second read elsewhere would fail.
                        // The JSON is parsed from this single string.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<RegistrationResponseModel> call, Throwable t) {
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }

    /**
     * Fetches the homepage payload with no token and no arguments. The Log.e calls in this method
     * only trace which branch ran and do not change what the RestApiCall receives.
     */
    public void homepageDataLists(final RestApiCall restApiCall) {
        Call<HomepageResponse> call = apiInterface.getHomeData();
        call.enqueue(new Callback<HomepageResponse>() {
            @Override
            public void onResponse(Call<HomepageResponse> call, Response<HomepageResponse> response) {
                if (response.isSuccessful()) {
                    Log.e("success","Found reuslt");
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    Log.e("fail","Found reuslt");
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

                }

            @Override
            public void onFailure(Call<HomepageResponse> call, Throwable t) {
                // The throwable's localized message is only written to the log. The receiver gets
                // just the generic unknown_server_error text, so the log is the only place the
                // real cause appears.
                Log.e("success","Found reuslt" +t.getLocalizedMessage());
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }


    /**
     * Unauthenticated request with no paging arguments. The whole ListCategoryResponse is handed
     * to success without filtering or inspection.
     */
    public void category_list(final RestApiCall restApiCall) {
        Call<ListCategoryResponse> call = apiInterface.listCategory();
        call.enqueue(new Callback<ListCategoryResponse>() {
            @Override
            public void onResponse(Call<ListCategoryResponse> call, Response<ListCategoryResponse> response) {
                if (response.isSuccessful()) {
                    Log.e("success","Found reuslt");
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    Log.e("fail","Found reuslt");
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }
            @Override
            public void onFailure(Call<ListCategoryResponse> call, Throwable t) {
                Log.e("success","Found reuslt" +t.getLocalizedMessage());
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }



    /**
     * category_id, offset and limit go unchanged to listProduct. No range check happens here, so a
     * negative offset or a zero limit reaches the server as given. Moving to the next page is the
     * caller's job: with limit 20, the second call passes offset advanced by whatever unit the
     * backend expects.
     */
    public void getProductList(String category_id,int offset,int limit,final RestApiCall restApiCall) {
        Call<ListProductResponse> call = apiInterface.listProduct(category_id,offset,limit);
        call.enqueue(new Callback<ListProductResponse>() {
            @Override
            public void onResponse(Call<ListProductResponse> call, Response<ListProductResponse> response) {
                if (response.isSuccessful()) {
                    Log.e("success","Found reuslt");
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    Log.e("fail","Found reuslt");
                    try {
                        // Failed pages report the same way as any other request. The paging values
                        // play no part in error handling, so a retry has to resend the same offset
                        // and limit.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }
            @Override
            public void onFailure(Call<ListProductResponse> call, Throwable t) {
                Log.e("success","Found reuslt" +t.getLocalizedMessage());
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }


    /**
     * Uses the same offset and limit arguments as getProductList but no category filter. The reply
     * type is also ListProductResponse, so one receiver can render both lists.
     */
    public void getfeaturedProductList(int offset,int limit,final RestApiCall restApiCall) {
        Call<ListProductResponse> call = apiInterface.listFeaturedProduct(offset,limit);
        call.enqueue(new Callback<ListProductResponse>() {
            @Override
            public void onResponse(Call<ListProductResponse> call, Response<ListProductResponse> response) {
                if (response.isSuccessful()) {
                    Log.e("success","Found reuslt");
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    Log.e("fail","Found reuslt");
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }
            @Override
            public void onFailure(Call<ListProductResponse> call, Throwable t) {
                Log.e("success","Found reuslt" +t.getLocalizedMessage());
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }


    /**
     * Only the endpoint differs from getfeaturedProductList. Arguments, reply type and error
     * handling are identical, so changes to one usually belong in both.
     */
    public void getBestSellingsProductList(int offset,int limit,final RestApiCall restApiCall) {
        Call<ListProductResponse> call = apiInterface.listBestSellingsProduct(offset,limit);
        call.enqueue(new Callback<ListProductResponse>() {
            @Override
            public void onResponse(Call<ListProductResponse> call, Response<ListProductResponse> response) {
                if (response.isSuccessful()) {
                    Log.e("success","Found reuslt");
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    Log.e("fail","Found reuslt");
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }
            @Override
            public void onFailure(Call<ListProductResponse> call, Throwable t) {
                Log.e("success","Found reuslt" +t.getLocalizedMessage());
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }

    /**
     * The keyword is forwarded with no trimming, empty check or paging. An empty string still
     * produces a network request, and the reply comes back as a ListProductResponse like the list
     * methods.
     */
    public void productSearch(String keyword,final RestApiCall restApiCall) {
        Call<ListProductResponse> call = apiInterface.listSearchResult(keyword);
        call.enqueue(new Callback<ListProductResponse>() {
            @Override
            public void onResponse(Call<ListProductResponse> call, Response<ListProductResponse> response) {
                if (response.isSuccessful()) {
                    Log.e("success","Found reuslt");
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    Log.e("fail","Found reuslt");
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }
            @Override
            public void onFailure(Call<ListProductResponse> call, Throwable t) {
                Log.e("success","Found reuslt" +t.getLocalizedMessage());
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }



    /**
     * Requires a stored session. The token is read when this method runs, before the request is
     * queued, so a token saved after the call does not affect a request already in flight.
     */
    public void orderSubmit(OrderPlaceModel orderPlaceModel, final RestApiCall restApiCall) {
        // The Paper read is synchronous and happens on whatever thread calls orderSubmit, ahead of
        // enqueue.
        String token = Paper.book().read("TOKEN");
        // The token is passed to creatOrder as it was stored. How it is attached to the request is
        // decided by the HttpApiInterface declaration, not here.
        Call<OrderPlaceResponseModel> call = apiInterface.creatOrder(token,orderPlaceModel);
        call.enqueue(new Callback<OrderPlaceResponseModel>() {
            @Override
            public void onResponse(Call<OrderPlaceResponseModel> call, Response<OrderPlaceResponseModel> response) {
                if (response.isSuccessful()) {
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<OrderPlaceResponseModel> call, Throwable t) {
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }


    /**
     * Orders are filtered by the id of the user saved under USER_INFO, not by anything the caller
     * passes. offset and limit only page the results.
     */
    public void getOrders(int offset,int limit, final RestApiCall restApiCall) {
        String token = Paper.book().read("TOKEN");
        // A stored UserModel is a precondition. getId() is called on it here, on the calling
        // thread and before any Call exists, so if no user is saved this method throws instead of
        // reporting through fail.
        UserModel user = Paper.book().read("USER_INFO");
        Integer user_id = user.getId();
        Call<OrderListsResponse> call = apiInterface.listOrders(token,user_id,offset,limit);
        call.enqueue(new Callback<OrderListsResponse>() {
            @Override
            public void onResponse(Call<OrderListsResponse> call, Response<OrderListsResponse> response) {
                if (response.isSuccessful()) {
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<OrderListsResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }


    /**
     * Fetches one order with the stored token. order_id is an Integer and is forwarded without any
     * check, so validating it is left to the server, whose rejection arrives through the message
     * field.
     */
    public void getSingleOrder(Integer order_id, final RestApiCall restApiCall) {
        String token = Paper.book().read("TOKEN");
        Call<SingleOrderResponse> call = apiInterface.getOrder(token,order_id);
        call.enqueue(new Callback<SingleOrderResponse>() {
            @Override
            public void onResponse(Call<SingleOrderResponse> call, Response<SingleOrderResponse> response) {
                if (response.isSuccessful()) {
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<SingleOrderResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }


    /**
     * Takes the same OrderPlaceModel type as orderSubmit and sends it, with the stored token, to
     * getPaymentIntent. The StripePaymentIntentResponse goes to success without inspection, so the
     * receiver reads whatever fields it needs from it.
     */
    public void stripePaymentIntent(OrderPlaceModel orderPlaceModel, final RestApiCall restApiCall) {
        String token = Paper.book().read("TOKEN");
        Call<StripePaymentIntentResponse> call = apiInterface.getPaymentIntent(token,orderPlaceModel);
        call.enqueue(new Callback<StripePaymentIntentResponse>() {
            @Override
            public void onResponse(Call<StripePaymentIntentResponse> call, Response<StripePaymentIntentResponse> response) {
                if (response.isSuccessful()) {
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<StripePaymentIntentResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }




    /**
     * Sends a Payment for an existing order id along with the stored token. The reply uses
     * OrderPlaceResponseModel, the same model orderSubmit receives, so one handler type can
     * process both.
     */
    public void update_payment_status(Payment payment, Integer order_id, final RestApiCall restApiCall) {
        String token = Paper.book().read("TOKEN");
        Call<OrderPlaceResponseModel> call = apiInterface.updateOrder(token,payment,order_id);
        call.enqueue(new Callback<OrderPlaceResponseModel>() {
            @Override
            public void onResponse(Call<OrderPlaceResponseModel> call, Response<OrderPlaceResponseModel> response) {
                if (response.isSuccessful()) {
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<OrderPlaceResponseModel> call, Throwable t) {
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }



    /**
     * Public list of promotions with offset and limit paging. No token is read, unlike
     * getPromotion below.
     */
    public void getOffers(int offset,int limit,final RestApiCall restApiCall) {
        Call<ListPromotionResponse> call = apiInterface.listOffers(offset,limit);
        call.enqueue(new Callback<ListPromotionResponse>() {
            @Override
            public void onResponse(Call<ListPromotionResponse> call, Response<ListPromotionResponse> response) {
                if (response.isSuccessful()) {
                    Log.e("success","Found reuslt");
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    Log.e("fail","Found reuslt");
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }
            @Override
            public void onFailure(Call<ListPromotionResponse> call, Throwable t) {
                Log.e("success","Found reuslt" +t.getLocalizedMessage());
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }


    /**
     * Looks up one promotion code with the stored token. A rejected code reaches fail only if the
     * server answers with a non-2xx status; a 2xx reply goes to success even if its body describes
     * a problem.
     */
    public void getPromotion(String code,final RestApiCall restApiCall) {
        String token = Paper.book().read("TOKEN");
        Call<PromotionApiResponse> call = apiInterface.getPromotion(token,code);
        call.enqueue(new Callback<PromotionApiResponse>() {
            @Override
            public void onResponse(Call<PromotionApiResponse> call, Response<PromotionApiResponse> response) {
                if (response.isSuccessful()) {
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }
            @Override
            public void onFailure(Call<PromotionApiResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }



    /**
     * Authenticated with the stored token. The request model is forwarded unchanged, with no local
     * check that its fields are filled or match, so every validation message comes from the
     * server's message field.
     */
    public void change_password(ChangePasswordRequestModel changePasswordRequestModel, final RestApiCall restApiCall) {
        String token = Paper.book().read("TOKEN");
        Call<ApiResponse> call = apiInterface.changePassword(token,changePasswordRequestModel);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }




   /**
    * Sends no token, unlike change_password, so it works with no session saved. The
    * ForgotPasswordResponse is passed to success untouched.
    */
   public void forgotPassword(ForgotPasswordRequestModel forgotPasswordRequestModel, final RestApiCall restApiCall) {
        Call<ForgotPasswordResponse> call = apiInterface.forgotPassword(forgotPasswordRequestModel);
        call.enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                if (response.isSuccessful()) {
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }
            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }


    /**
     * Also unauthenticated. Whatever identifies the account or the reset travels inside
     * ResetPasswordRequestModel rather than a stored token, and errors follow the same
     * message-field route as the other methods.
     */
    public void resetPassword(ResetPasswordRequestModel resetPasswordRequestModel, final RestApiCall restApiCall) {
        Call<ResetPasswordApiResponse> call = apiInterface.resetPassword(resetPasswordRequestModel);
        call.enqueue(new Callback<ResetPasswordApiResponse>() {
            @Override
            public void onResponse(Call<ResetPasswordApiResponse> call, Response<ResetPasswordApiResponse> response) {
                if (response.isSuccessful()) {
                    restApiCall.success("success", "api got response", response.body());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String apiErrorMessage = jsonObject.getString("message");
                        restApiCall.fail(baseActivity.getString(R.string.information), apiErrorMessage);
                    } catch (Exception e) {
                        restApiCall.fail(baseActivity.getString(R.string.information), e.getMessage());
                    }
                }

            }
            @Override
            public void onFailure(Call<ResetPasswordApiResponse> call, Throwable t) {
                if (t instanceof IOException) {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                } else {
                    restApiCall.fail(baseActivity.getString(R.string.information), baseActivity.getString(R.string.unknown_server_error));
                }
            }
        });
    }
}
