/*
 * Sells a one-time in-app product that sets the app's ad-free preference, using the Play Billing
 * library. onCreate inflates the views, builds a BillingClient with this activity as its purchase
 * listener, and connects. On a good connection, restorePurchase checks the owned in-app purchases.
 * If the product is owned, the preference is set, the buy UI is hidden and a restart may be
 * offered; if not, the flag is cleared and the price is loaded. A buy tap launches the billing
 * flow only when isServiceConnected is true and skuDetail is loaded, and the result arrives later
 * in onPurchasesUpdated.
 */
package com.norlero.productive.hours.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.AppPref;

import java.util.List;

/**
 * Implements both click and purchase-update callbacks, so the same instance is passed to the
 * views' setOnClickListener and to BillingClient.setListener.
 */
public class ProVersionPurchaseActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {
    ImageView imgBack;
    TextView textDesc,textPrice;
    CardView cardPrice,cardBuyPlan;
    Toolbar toolbar1;
    Activity mactivity;
    /**
     * True only after onBillingSetupFinished reports OK, and reset on disconnect; buyPlan checks
     * it before launching a flow.
     */
    boolean isServiceConnected;
    private BillingClient mBillingClient;
    static final String TAG="INAPP";
    /**
     * Stays null until OkBillingProcess finds details whose id equals skuID; buyPlan refuses to
     * launch without it.
     */
    ProductDetails skuDetail;
    /**
     * Holds the value most recently written to the ad-free preference by this screen.
     */
    boolean mIsPremium=false;
    /**
     * One product id is used for the owned-purchase filter, the details query and the match on
     * returned details.
     */
    String skuID="timely_adsfree";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pro_version_purchase);
        // setViews must run first, because setOnClicks dereferences the views it finds.
        setViews();
        setOnClicks();
    }

    protected void setViews() {
        // Set before the builder because both the null check and BillingClient.newBuilder use it.
        mactivity=this;
        imgBack=(ImageView)findViewById(R.id.imgBack);
        textDesc = (TextView)findViewById(R.id.textDesc);
        textPrice = (TextView)findViewById(R.id.textPrice);
        cardPrice=(CardView)findViewById(R.id.cardPrice);
        cardBuyPlan=(CardView)findViewById(R.id.cardBuyPlan);


        try {
            if (mactivity!=null){
                mBillingClient = BillingClient.newBuilder(mactivity)
                        .enablePendingPurchases()
                        .setListener(this).build();
                setUpBilling();
            }
        } catch (Exception e) {
            // If building or connecting throws, the trace is printed and the screen stays open
            // with isServiceConnected false.
            e.printStackTrace();
        }
    }

    protected void setOnClicks() {
        imgBack.setOnClickListener(this);
        cardBuyPlan.setOnClickListener(this);
    }


    /**
     * Wrapped in runOnUiThread so it can be called from any billing callback and still touch views
     * safely.
     */
    public void changeAlreadyOwnItem() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    textDesc.setText("The item is purchased. (Ads Free)");
                    cardPrice.setVisibility(View.GONE);
                    cardBuyPlan.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Each call starts a new connection; it runs once from setViews and again from buyPlan
     * whenever buying is not yet possible.
     */
    public void setUpBilling() {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK)
                {
                    isServiceConnected=true;
                    Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                    // The restore result decides the screen's state: owned shows the purchased
                    // text, not owned goes on to load the price.
                    restorePurchase(new restoreListener() {
                        @Override
                        public void onResult(boolean isOK) {
                            if (isOK){
                                // The restart dialog appears only when the preference flips from
                                // false to true; if it was already true, only the UI is updated.
                                if (!AppPref.getIsAdfree(mactivity)){
                                    mIsPremium=true;
                                    AppPref.setIsAdfree(mactivity, mIsPremium);
                                    Log.e(TAG, "Purchased Ok");
                                    changeAlreadyOwnItem();
                                    restartapp("The Pro version is already purchased.");
                                }else {
                                    changeAlreadyOwnItem();
                                }
                            }else {
                                // isOk is also false when the purchase query response is not OK,
                                // so a failed query clears the flag as well as a confirmed
                                // non-ownership does.
                                mIsPremium=false;
                                AppPref.setIsAdfree(mactivity, mIsPremium);
                                Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                                OkBillingProcess();
                            }
                        }
                    });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect happens here; the next buy tap calls setUpBilling again.
                Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                isServiceConnected=false;
            }
        });
    }

    /**
     * One-shot callback that reports whether restorePurchase found the product owned.
     */
    interface restoreListener {
        void onResult(boolean isDone);
    }

    /**
     * Queries owned in-app purchases and reports true if any purchase lists skuID in the PURCHASED
     * state. A PENDING purchase of the same product yields false. Any needed acknowledgement is
     * sent but not awaited, so the result does not depend on whether it succeeds.
     */
    private void restorePurchase(final restoreListener listener) {
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                        boolean isOk=false;
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : purchases) {

                                if (purchase.getProducts().contains(skuID) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    // Acknowledge purchase if not already acknowledged
                                    if (!purchase.isAcknowledged()) {
                                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                                AcknowledgePurchaseParams.newBuilder()
                                                        .setPurchaseToken(purchase.getPurchaseToken())
                                                        .build();
                                        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                            @Override
                                            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                                // Purchase acknowledged
                                            }
                                        });

                                    }
                                    // Mark the product as purchased
                                    isOk=true;

                                }
                            }
                        }
                        // Called exactly once per query, on both success and error codes.
                        listener.onResult(isOk);
                    }
                });


    }

    /**
     * Requests details for the single product and, on a match, stores them in skuDetail and shows
     * the localized price.
     */
    public void OkBillingProcess() {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(skuID)
                                        .setProductType(BillingClient.ProductType.INAPP).build()))
                        .build();
        mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        // On a non-OK code or a null list, skuDetail stays null and the price text
                        // is left unchanged, so a later buy tap takes the reconnect path.
                        if ((billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) && productDetailsList != null) {
                            for (ProductDetails skuDetails : productDetailsList) {
                                String skuString = skuDetails.getProductId();
                                // Read from the one-time offer; the captured local is used later
                                // inside the UI-thread runnable.
                                ProductDetails.OneTimePurchaseOfferDetails price = skuDetails.getOneTimePurchaseOfferDetails();
                                if (skuID.equals(skuString) && textPrice != null) {
                                    try {
                                        skuDetail = skuDetails;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                textPrice.setText(price.getFormattedPrice());
                                            }
                                        });
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }
                });

    }


    @Override
    public void onClick(View view) {
        // Only the buy card and the back image are registered, so only those two ids are handled.
        switch (view.getId()) {
            case R.id.cardBuyPlan:
                buyPlan();
                break;
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Launches the purchase only when both the connection and the product details are ready.
     * Otherwise it restarts setup, which reruns the restore and price queries, and shows a retry
     * toast.
     */
    private void buyPlan() {
            if (isServiceConnected) {
         try {
             if (skuDetail!=null)
             {
                 ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                         ImmutableList.of(
                                 BillingFlowParams.ProductDetailsParams.newBuilder()
                                         .setProductDetails(skuDetail)
                                         .build());

                 BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                         .setProductDetailsParamsList(productDetailsParamsList)
                         .build();

                 // The returned code only says whether the flow could start; the purchase outcome
                 // arrives later in onPurchasesUpdated.
                 BillingResult billingResult1 = mBillingClient.launchBillingFlow(mactivity, billingFlowParams);
                 int responseCode1 = billingResult1.getResponseCode();
                 Log.e("responseCode", responseCode1 + "==========>");
             }
            else {
                setUpBilling();
                Toast.makeText(mactivity, "Server Error try once again..", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
            else {
                setUpBilling();
                Toast.makeText(mactivity, "Server Error try once again..", Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Shows a non-cancelable dialog whose only button relaunches the app's launch intent in a
     * cleared task, finishes this screen and ends the process. The new process then starts with
     * the ad-free preference already saved.
     */
    public void restartapp(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProVersionPurchaseActivity.this);
                    builder.setMessage(message+" Restart Application for Pro Version!").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // The launch intent is looked up for this app's own package
                                    // name.
                                    Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    finish();
                                    // Ending the process makes the relaunched task start in a
                                    // fresh process instead of reusing this one.
                                    System.exit(0);
                                }
                            });
                    AlertDialog aleartDialog = builder.create();
                    aleartDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                 int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK && list!=null) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                }else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Log.e(TAG, "Purchased Canceled");
                }else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    mIsPremium=true;
                    AppPref.setIsAdfree(mactivity, true);
                    changeAlreadyOwnItem();
                    Log.e(TAG, "Purchased already item");
                    restartapp("The Pro version is already purchased.");
                }
    }

    /**
     * Only PURCHASED state sets the ad-free flag. The purchased UI and restart dialog are shown
     * inside the acknowledgement callback, so they appear only for unacknowledged purchases, after
     * the response arrives, whatever its result code.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            AppPref.setIsAdfree(ProVersionPurchaseActivity.this, true);

            // Acknowledge purchase if not already acknowledged
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        // Purchase acknowledged
                        changeAlreadyOwnItem();
                        restartapp("Pro version is purchased successfully.");
                    }
                });
            }
        }
    }
}
