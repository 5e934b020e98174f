/*
 * Holds a parsed order-list response: an envelope with a code, a success flag and a message around
 * a list of OrderItemData. Each OrderItemData summarises one order with its state, address,
 * tracking, packaging cost, payment type and product list. Both classes are plain getter and
 * setter holders with no logic connecting fields.
 */
package pdj.order.Model;

import java.util.List;

public class OrderListData {
    private String code;
    private Boolean success;
    private String msg;
    /**
     * No default is assigned, so getResult returns null until setResult is called. The list is
     * stored and returned by reference.
     */
    private List<OrderItemData> result;
    
   
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public Boolean getSuccess() {
        return success;
    }
    public void setSuccess(Boolean success) {
        this.success = success;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public List<OrderItemData> getResult() {
        return this.result;
    }
    public void setResult(List<OrderItemData> result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so instances require an enclosing OrderListData. Unlike
     * OrderDetail, its numbers are primitives that read 0 when never set, curTrack is a String
     * rather than an Integer, and both packaging cost fields are long.
     */
    public class OrderItemData {
        
        private long orderId;
        
        private String dateSubmit;

        /**
         * A primitive int, so an unset state cannot be told apart from state 0.
         */
        private int orderState;
        
        private String orderStateName;
        
        private String address;
        
        private String trackList;
        
        private String curTrack;

        private long packagingCost;
        
        private long packagingCost_dec;

        private String specialServiceTag;

        private int paymentType;

        private List<Pruduct> productList;

                
        public long getOrderId() {
            return orderId;
        }
        public void setOrderId(long orderId) {
        }
        public String getDateSubmit() {
            return dateSubmit;
        }
        public void setDateSubmit(String dateSubmit) {
            this.dateSubmit = dateSubmit;
        }
        public int getOrderState() {
            return orderState;
        }
        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }
        public String getOrderStateName() {
            return orderStateName;
        }
        public void setOrderStateName(String orderStateName) {
            this.orderStateName = orderStateName;
        }
        public String getAddress() {
            return address;
        }
        public void setAddress(String address) {
            this.address = address;
        }
		public String getTrackList() {
			return trackList;
		}
		public void setTrackList(String trackList) {
			this.trackList = trackList;
		}
		public String getCurTrack() {
			return curTrack;
		}
		public void setCurTrack(String curTrack) {
			this.curTrack = curTrack;
		}


        public long getPackagingCost() {
            return packagingCost;
        }
        public void setPackagingCost(long packagingCost) {
            this.packagingCost = packagingCost;
        }
        public long getPackagingCost_dec() {
            return packagingCost_dec;
        }
        public void setPackagingCost_dec(long packagingCost_dec) {
            this.packagingCost_dec = packagingCost_dec;
        }


		public String getSpecialServiceTag() {
			return specialServiceTag;
		}

		public void setSpecialServiceTag(String specialServiceTag) {
			this.specialServiceTag = specialServiceTag;
		}

		public int getPaymentType() {
			return paymentType;
		}

		public void setPaymentType(int paymentType) {
			this.paymentType = paymentType;
		}
		
        /**
         * Uses a raw List for both return and parameter, so elements come back as Object and
         * callers must cast them to Pruduct. The property is exposed as orderProductList, the
         * field is named productList, and it is null until set.
         */
        public List getOrderProductList() {
            return productList;
        }
        public void setOrderProductList(List productList) {
            this.productList = productList;
        }
    }
}
