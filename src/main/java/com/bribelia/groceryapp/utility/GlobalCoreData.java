/*
 * Static helpers over the default Paper book for the cart, the order list, the user session and
 * the price totals. The cart is a list of CartItemModel stored under SHOPPING_CART and written
 * back whole on each change, and methods address items by list index. getSubTotalPrice sums the
 * item totals, tax and discount both work from that subtotal, and getGrandTotalPrice combines them
 * with the shipping cost. Nothing is cached, so each total reflects what Paper holds at the moment
 * of the call.
 */
package com.bribelia.groceryapp.utility;

import android.util.Log;

import com.bribelia.groceryapp.model.auth.UserModel;
import com.bribelia.groceryapp.model.order.CartItemModel;
import com.bribelia.groceryapp.model.order.OrderPlaceModel;
import com.bribelia.groceryapp.model.product.Product;
import com.bribelia.groceryapp.model.promotion.Promotion;

import io.paperdb.Paper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GlobalCoreData {

    /**
     * Uses the device's default time zone and a 24-hour clock, and builds a new SimpleDateFormat
     * on each call rather than sharing one.
     */
    public static String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        String currentDateandTime = sdf.format(new Date());

        return currentDateandTime;
    }

    /**
     * Falls back to "$" when no currency has been stored.
     */
    public static String getCurrency(){
        String currency= "$";
        if(Paper.book().read(PaperDBLocalStroage.CURRENCY)!=null){
            currency = Paper.book().read(PaperDBLocalStroage.CURRENCY);
        }
        return currency;
    }

    public static Double getShoppingCost(){
        Double shopping_cost=0.0;
        // Paper returns the given default of 0.0 when SHIPPING_COST is absent.
        shopping_cost= Paper.book().read(PaperDBLocalStroage.SHIPPING_COST, shopping_cost);
        return shopping_cost;
    }

    /**
     * Amount promotions subtract a flat sum, while Percent ones take a share of the subtotal; for
     * example, a subtotal of 80.0 with amount 25 gives 20.0. Any other type, or no stored
     * promotion, gives 0.0, and the result is not rounded.
     */
    public static Double getDiscount(){
        Double discount = 0.0;
        Double sub_total = getSubTotalPrice();
        Promotion promotion= Paper.book().read(PaperDBLocalStroage.PROMOTION_INFO);
        if(promotion!=null){
            String type=promotion.getType();
            if(type.equalsIgnoreCase("Amount")){
                discount = promotion.getAmount();
            }else  if (type.equalsIgnoreCase("Percent")){
                discount =  (sub_total * promotion.getAmount()) / 100;
            }
        }
        return discount;
    }

    public static Double getTax(){
        Double tax=0.0;
        // No default is given here, so this is null when TAX was never stored; getTotalTaxAmount
        // checks for that.
        tax= Paper.book().read(PaperDBLocalStroage.TAX);
        return tax;
    }

    /**
     * Returns the price after the product's own discount: price 20.0 with Percent 15 gives 17.0,
     * and with Amount 5 gives 15.0. It stays 0.0 when the discount type or amount is null, when
     * the type is neither of these, or when an Amount discount is not below the price.
     */
    public static Double getItemDiscountedPrice(Product product){
        Double current_product_price=0.0;
        if(product.getDiscountAmount()!=null&&product.getDiscountType()!=null) {
            String discountType = product.getDiscountType();
            Double discountAmount = product.getDiscountAmount();

            if(discountType.equalsIgnoreCase("Amount")){
                if(product.getPrice()>discountAmount)
                    current_product_price=  (product.getPrice() - discountAmount);
            }else
            if(discountType.equalsIgnoreCase("Percent")){
                Double discount_price=(product.getPrice()*discountAmount)/100.0;
                current_product_price= product.getPrice()-discount_price;
            }
        }

        return roundTwoDecimalPlace(current_product_price);
    }

    /**
     * Always appends and returns true, so adding the same product twice makes two entries; the
     * list is created on first use.
     */
    public static boolean addToCart(CartItemModel cartItemModel){
        boolean flag=true;
        ArrayList<CartItemModel> cartItemLists= Paper.book().read(PaperDBLocalStroage.SHOPPING_CART);
        if(cartItemLists==null){
            cartItemLists=new ArrayList<>();
            cartItemLists.add(cartItemModel);
            Paper.book().write(PaperDBLocalStroage.SHOPPING_CART, cartItemLists);
        }else{
            cartItemLists.add(cartItemModel);
            Paper.book().write(PaperDBLocalStroage.SHOPPING_CART, cartItemLists);
        }

        ArrayList<CartItemModel> current_list= Paper.book().read(PaperDBLocalStroage.SHOPPING_CART);
        Log.e("Current item", ": "+current_list );
        return flag;
    }

    /**
     * position is a list index. If the cart is absent or the index is out of range, nothing is
     * written and the method returns false. A quantity above zero sets the total to price times
     * quantity (2.5 × 3 = 7.5). Zero or less removes the item, which moves the later indexes down
     * by one.
     */
    public static boolean updateQuantity(int position,int quantity){
        boolean flag=false;
        ArrayList<CartItemModel> cartItemLists= Paper.book().read(PaperDBLocalStroage.SHOPPING_CART);
        if(cartItemLists!=null){
            for(int i=0; i< cartItemLists.size();i++){
                CartItemModel cartItemModel= cartItemLists.get(i);
                if(position==i){
                    if(quantity>0) {
                        Double total = cartItemModel.getPrice() * Double.valueOf(quantity);
                        cartItemModel.setQuantity(quantity);
                        cartItemModel.setTotal(total);
                        cartItemLists.remove(i);
                        cartItemLists.add(i, cartItemModel);
                    }else{
                        cartItemLists.remove(i);
                    }
                    Paper.book().write(PaperDBLocalStroage.SHOPPING_CART, cartItemLists);
                    return true;
                }
            }
        }
        return flag;
    }

    /**
     * Follows the same index rules as updateQuantity, and the later items shift down one place
     * after the delete.
     */
    public static boolean cartItemDelete(int position){
        boolean flag=false;
        ArrayList<CartItemModel> cartItemLists= Paper.book().read(PaperDBLocalStroage.SHOPPING_CART);
        if(cartItemLists!=null){
            for(int i=0; i< cartItemLists.size();i++){
                CartItemModel cartItemModel= cartItemLists.get(i);
                if(position==i){

                    cartItemLists.remove(i);
                    Paper.book().write(PaperDBLocalStroage.SHOPPING_CART, cartItemLists);
                    return true;
                }
            }
        }
        return flag;
    }

    public static int getTotalCartItem(){
        int total_item=0;
        ArrayList<CartItemModel> cartItemLists= Paper.book().read(PaperDBLocalStroage.SHOPPING_CART);
        if(cartItemLists!=null) {
            total_item=cartItemLists.size();
        }

        return total_item;
    }

    /**
     * For a subtotal of 100.0, shipping of 5.0, tax of 10 (giving 10.0) and a Percent promotion of
     * 10 (giving 10.0), the result is 100 + 5 + 10 − 10 = 105.0. Only this final sum is rounded.
     */
    public static Double getGrandTotalPrice(){
        Double grand_total=0.0;
        Double sub_total=getSubTotalPrice();
        Double discount =getDiscount();
        Double delivery_charge = getShoppingCost();
        Double total_tax=getTotalTaxAmount();
        Log.e("Shopping cost... ","devliery charge"+delivery_charge);
        grand_total =sub_total+delivery_charge+total_tax-discount;
        return roundTwoDecimalPlace(grand_total);
    }

    /**
     * Each item total is rounded before it is added, so 3.333 and 3.333 sum to 6.66 rather than
     * 6.666 rounding to 6.67.
     */
    public static Double getSubTotalPrice(){
        Double sub_total=0.0;
        ArrayList<CartItemModel> cartItemLists= Paper.book().read(PaperDBLocalStroage.SHOPPING_CART);
        if(cartItemLists!=null) {
            for(int i=0;i<cartItemLists.size();i++){
                CartItemModel item = cartItemLists.get(i);
                Double total=roundTwoDecimalPlace(item.getTotal());
                sub_total=sub_total+total;
            }
        }

        return roundTwoDecimalPlace(sub_total);
    }

    /**
     * TAX holds a percent of the subtotal; a missing TAX value gives 0.0.
     */
    public static Double getTotalTaxAmount(){
        Double total_tax=0.0;
        Double tax_percent=getTax();
        Log.e("tax_percent", ": "+tax_percent);

        if(tax_percent!=null){
            total_tax= getSubTotalPrice()*(tax_percent/100.0);
        }
        return total_tax;

    }
    /**
     * Going through Double.toString keeps the short decimal form, so 2.675 rounds half up to 2.68;
     * a BigDecimal built straight from the double would see 2.67499… and give 2.67. NaN or
     * infinite input makes the constructor throw NumberFormatException.
     */
    public static double roundTwoDecimalPlace(double value) {
        BigDecimal bd = new BigDecimal(Double.toString(value));
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Like addToCart, this appends to ORDER_LIST, creates the list on first use and always returns
     * true.
     */
    public static boolean saveOrder(OrderPlaceModel orderPlaceModel){
        boolean flag=true;
        ArrayList<OrderPlaceModel> orderPlaceModelLists= Paper.book().read(PaperDBLocalStroage.ORDER_LIST);
        if(orderPlaceModelLists==null){
            orderPlaceModelLists=new ArrayList<>();
            orderPlaceModelLists.add(orderPlaceModel);
            Paper.book().write(PaperDBLocalStroage.ORDER_LIST, orderPlaceModelLists);

        }else{
            orderPlaceModelLists.add(orderPlaceModel);
            Paper.book().write(PaperDBLocalStroage.ORDER_LIST, orderPlaceModelLists);
        }

        ArrayList<OrderPlaceModel> current_list= Paper.book().read(PaperDBLocalStroage.ORDER_LIST);
        Log.e("Current Order", ": "+current_list );
        return flag;
    }

    /**
     * Overwrites any stored user. checkIsLogin treats any stored UserModel as logged in, and
     * PaperDBLocalStroage.logoutUser removes it.
     */
    public static boolean saveUserSession(UserModel userModel){
        boolean flag=true;
        Paper.book().write(PaperDBLocalStroage.USER_INFO,userModel);
        return flag;
    }

    public static boolean checkIsLogin(){
        boolean flag=false;
        UserModel userModel= Paper.book().read(PaperDBLocalStroage.USER_INFO);
        if(userModel==null){
            flag=false;
        }else{
            flag=true;
        }
        return flag;
    }


}
