/*
 * Declares the app's REST endpoints for Retrofit, which builds the implementation and resolves
 * each relative path against its base URL. Each method returns a Call that the caller must execute
 * or enqueue. Calls that need a signed-in user take the Authorization value as a plain string.
 * Lists are paged through {offset}/{limit} path segments.
 */
package com.bribelia.groceryapp.api;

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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface HttpApiInterface {

    @GET("homepage")
    Call<HomepageResponse> getHomeData();

    @POST("registration")
    Call<RegistrationResponseModel> createUser(@Body RegistrationRequestModel model);

    /**
     * Only login declares an explicit Accept header, which carries a version parameter.
     */
    @Headers("Accept: application/json; version=1.0")
    @POST("login")
    Call<LoginResponseModel> login(@Body LoginRequestModel model);

    /**
     * Retrofit sends the token string exactly as given and adds no scheme prefix. If the value is
     * null, Retrofit leaves the header out.
     */
    @POST("change-password")
    Call<ApiResponse> changePassword(@Header("Authorization")String authToken, @Body ChangePasswordRequestModel model);

    @POST("forgot-password")
    Call<ForgotPasswordResponse> forgotPassword(@Body ForgotPasswordRequestModel model);

    @POST("reset-password")
    Call<ResetPasswordApiResponse> resetPassword(@Body ResetPasswordRequestModel model);

    /**
     * For example, listProduct("5", 0, 20) requests products/bycategory/5/0/20. A null id makes
     * Retrofit throw IllegalArgumentException when the request is built.
     */
    @GET("products/bycategory/{id}/{offset}/{limit}")
    Call<ListProductResponse> listProduct(@Path("id") String id,
                                          @Path("offset") int offset, @Path("limit") int limit);

    @GET("categories")
    Call<ListCategoryResponse> listCategory();

    /**
     * OrderPlaceModel is the same body type that getPaymentIntent posts to stripe.
     */
    @POST("orders")
    Call<OrderPlaceResponseModel> creatOrder(@Header("Authorization")String authToken, @Body OrderPlaceModel model);

    @GET("orders/{id}")
    Call<SingleOrderResponse> getOrder(@Header("Authorization")String authToken, @Path("id") Integer orderId);

    /**
     * Sends the Payment as the body and puts the order id in the path. It reuses the response type
     * of order creation. A null orderId fails in the same way as any other null path value.
     */
    @PUT("orders/{id}")
    Call<OrderPlaceResponseModel> updateOrder(@Header("Authorization")String authToken, @Body Payment payment, @Path("id") Integer orderId);

    /**
     * The customer id is taken from this argument. It is not derived from the token.
     */
    @GET("customer_orders/{id}/{offset}/{limit}")
    Call<OrderListsResponse> listOrders(@Header("Authorization")String authToken,
                                        @Path("id") Integer customerId, @Path("offset") int offset, @Path("limit") int limit);

    /**
     * Retrofit percent-encodes the keyword, so spaces or slashes in the search text stay within
     * one path segment.
     */
    @GET("search/{keyword}")
    Call<ListProductResponse> listSearchResult(@Path("keyword") String keyWord);

   /**
    * Uses the same offset/limit paging as listFeaturedProduct and listOffers.
    */
   @GET("top_selling_products/{offset}/{limit}")
    Call<ListProductResponse> listBestSellingsProduct(@Path("offset") int offset,@Path("limit") int limit);

    //offers
    @GET("offers/{offset}/{limit}")
    Call<ListPromotionResponse> listOffers(@Path("offset") int offset,@Path("limit") int limit);

    @GET("featured_products/{offset}/{limit}")
    Call<ListProductResponse> listFeaturedProduct(@Path("offset") int offset,@Path("limit") int limit);

    /**
     * The promotion code goes into the path, and the call is authorized with the user's token.
     */
    @GET("promotions/{code}")
    Call<PromotionApiResponse> getPromotion(@Header("Authorization")String authToken, @Path("code") String code);

    /**
     * Asks the server for a Stripe payment intent built from the same order model that creatOrder
     * posts.
     */
    @POST("stripe")
    Call<StripePaymentIntentResponse> getPaymentIntent(@Header("Authorization")String authToken, @Body OrderPlaceModel model);
}
