/*
 * Declares the server endpoints for Retrofit, which Controller.getApi turns into an
 * implementation. Every method is a form-encoded POST to a path relative to the base URL, and
 * every method carries a code field. Each returns a Call that callers either enqueue or execute,
 * and it is parsed into the matching response type.
 */
package bradelix.tkm.yyldyzlar.app;

import bradelix.tkm.yyldyzlar.response.ChatResponse;
import bradelix.tkm.yyldyzlar.response.LoginResponse;
import bradelix.tkm.yyldyzlar.response.MainResponse;
import bradelix.tkm.yyldyzlar.response.PostResponse;
import bradelix.tkm.yyldyzlar.response.ProductResponse;
import bradelix.tkm.yyldyzlar.response.ProductsResponse;
import bradelix.tkm.yyldyzlar.response.QuizResponse;
import bradelix.tkm.yyldyzlar.response.ShopResponse;
import bradelix.tkm.yyldyzlar.response.StandartResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ServerApi {

    /**
     * Sends only the phone; the answer is a generic StandartResponse.
     */
    @FormUrlEncoded
    @POST("phonecheck")
    Call<StandartResponse> phonecheck(@Field("code") String code,
                                      @Field("phone") String phone);

    /**
     * Same fields as registration; the two differ only in the path they post to.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("code") String code,
                              @Field("phone") String phone,
                              @Field("name") String name);


    @FormUrlEncoded
    @POST("registration")
    Call<LoginResponse> registration(@Field("code") String code,
                                     @Field("phone") String phone,
                                     @Field("name") String name);


    /**
     * Paged feed: offset is where the page starts and size is how many items to return.
     */
    @FormUrlEncoded
    @POST("main")
    Call<MainResponse> main(@Field("code") String code,
                            @Field("offset") int offset,
                            @Field("size") int size);

    /**
     * Fetches one quiz for the given user, so the response can reflect that user.
     */
    @FormUrlEncoded
    @POST("quiz")
    Call<QuizResponse> quiz(@Field("code") String code,
                            @Field("userid") int userid,
                            @Field("quizid") int quizid);

    /**
     * Besides the post id, sends a like value as an int form field.
     */
    @FormUrlEncoded
    @POST("post")
    Call<PostResponse> post(@Field("postid") int postid,
                            @Field("like") int like,
                            @Field("code") String code);

    @FormUrlEncoded
    @POST("product")
    Call<ProductResponse> product(@Field("productid") int productid,
                                  @Field("like") int like,
                                  @Field("code") String code);

    /**
     * Shares the addcomment path with addCommentQuiz. The only difference is that the target id
     * goes in a postid field rather than quizid.
     */
    @FormUrlEncoded
    @POST("addcomment")
    Call<StandartResponse> addCommentPost(@Field("text") String text,
                                          @Field("role") int role,
                                          @Field("userid") int userid,
                                          @Field("postid") int postid,
                                          @Field("type") int type,
                                          @Field("code") String code);


    /**
     * Same path as addCommentPost, with the target id sent as quizid.
     */
    @FormUrlEncoded
    @POST("addcomment")
    Call<StandartResponse> addCommentQuiz(@Field("text") String text,
                                          @Field("role") int role,
                                          @Field("userid") int userid,
                                          @Field("quizid") int quizid,
                                          @Field("type") int type,
                                          @Field("code") String code);

    /**
     * Likes by id on the like path; productLike posts the same fields to product/like instead.
     */
    @FormUrlEncoded
    @POST("like")
    Call<StandartResponse> like(@Field("code") String code,
                                @Field("id") int id);

    @FormUrlEncoded
    @POST("product/like")
    Call<StandartResponse> productLike(@Field("code") String code,
                                       @Field("id") int id);

    @FormUrlEncoded
    @POST("shop")
    Call<ShopResponse> shop(@Field("shopid") int shopid,
                            @Field("code") String code);

    /**
     * Sends an item id to the view path with a generic result.
     */
    @FormUrlEncoded
    @POST("view")
    Call<StandartResponse> view(@Field("code") String code,
                                @Field("id") int id);

    /**
     * A vote returns a full QuizResponse rather than a StandartResponse, so the caller can refresh
     * the quiz from the reply.
     */
    @FormUrlEncoded
    @POST("vote")
    Call<QuizResponse> vote(@Field("code") String code,
                            @Field("userid") int userid,
                            @Field("optionid") int optionid,
                            @Field("quizid") int quizid);

    @FormUrlEncoded
    @POST("usercheck")
    Call<StandartResponse> usercheck(@Field("code") String code,
                                     @Field("phone") String phone,
                                     @Field("name") String name);

    /**
     * The request that ChatUpdaterTask enqueues on each timer tick.
     */
    @FormUrlEncoded
    @POST("chat")
    Call<ChatResponse> chat(@Field("code") String code,
                            @Field("userid") int userid);

    /**
     * The Java parameter roleId is sent under the form name role.
     */
    @FormUrlEncoded
    @POST("messageadd")
    Call<StandartResponse> messageAdd(@Field("code") String code,
                                      @Field("chatid") int chatid,
                                      @Field("text") String text,
                                      @Field("role") int roleId);

    /**
     * Nested path under shop that lists the products of one shop.
     */
    @FormUrlEncoded
    @POST("shop/products")
    Call<ProductsResponse> products(@Field("shopid") int shopid,
                                    @Field("code") String code);
}
