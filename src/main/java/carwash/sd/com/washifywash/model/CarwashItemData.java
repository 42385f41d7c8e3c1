/*
 * Immutable item holding an id, a name, an icon and an order number; compareTo looks at the order
 * number alone.
 */
package carwash.sd.com.washifywash.model;

/**
 * One home-screen or side-menu item; lists of them sort by order number.
 */
public class CarwashItemData implements Comparable<CarwashItemData> {
    private final int id;
    private final String name;
    private final int icon;
    private final int orderNumber;

    public CarwashItemData(int id, String name, int icon, int orderNumber) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.orderNumber = orderNumber;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    @Override
    public int compareTo(CarwashItemData other) {
        // Integer.compare avoids the overflow a subtraction could hit. For example, 2 against 5
        // gives a negative result, so the item numbered 2 sorts first.
        return Integer.compare(orderNumber, other.orderNumber);
    }
}
