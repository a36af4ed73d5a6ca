// Stands in for the delivery backend's database: the data classes of DeliveryBackend and the loading of
// its seed (stubs/resources/backend-seed.json). All state lives in memory; nothing is written back.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The seed as Gson reads it; field names are the seed's keys. */
public class Seed {
	List<Shop> Shops = new ArrayList<>();
	List<Rider> Riders = new ArrayList<>();
	List<Customer> Customers = new ArrayList<>();
	List<Order> Orders = new ArrayList<>();
	List<Build> Builds = new ArrayList<>();
	/** Bookings of delivered orders so far; each order keeps its number, which orders the delivered lists. */
	transient long bookings;

	static class Shop {
		int ShopId, BusiId, CommissionRatio;
		String Name, TypeName, Address, Phone;
		double Lat, Lon, DeliveryFee;
		LinkedHashMap<String, Double> Menu = new LinkedHashMap<>();
	}

	static class Rider {
		int UserId, BusiId, IsAgent, UserType, Remind;
		String Account, Password, UserName, RealName, Phone, Icon, RegistrationID;
	}

	static class Customer {
		int CustomerId;
		String Name, Phone, Address;
		double Lat, Lon;
	}

	static class Order {
		String OrderId, OrderTime, HopeTime, DeliveredTime, Remark, Gift;
		int ShopId, CustomerId, Day, PayType, IsErrand, TakeDelivery, State, IsTakeFood;
		Integer RiderId;
		LinkedHashMap<String, Integer> Meals = new LinkedHashMap<>();
		Set<Integer> RefusedBy = new HashSet<>();
		// filled at load and as the order moves on
		transient Shop shop;
		transient Customer customer;
		transient LocalDateTime ordered, hope, delivered;
		transient double allMoney, incomeAmount, deliveryFee;
		transient int commissionRatio, itemCount;
		transient long booking;
		transient String giveUpReason;
	}

	static class Build {
		String AppId, VersionName, ReleaseNote, File;
		int VersionCode, Size;
	}

	/** Reads the seed from the classpath (backend-seed.json), else from stubs/resources in the working directory. */
	static Seed load() {
		try (InputStream in = open(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			Seed seed = new Gson().fromJson(reader, Seed.class);
			seed.link();
			return seed;
		} catch (IOException e) {
			throw new IllegalStateException("cannot read backend-seed.json", e);
		}
	}

	private static InputStream open() throws IOException {
		InputStream in = Seed.class.getResourceAsStream("/backend-seed.json");
		return in != null ? in : Files.newInputStream(Path.of("stubs/resources/backend-seed.json"));
	}

	/** Joins orders to their shop and customer, prices their meals, dates them and books delivered ones. */
	private void link() {
		Map<Integer, Shop> shops = new LinkedHashMap<>();
		Shops.forEach(s -> shops.put(s.ShopId, s));
		Map<Integer, Customer> customers = new LinkedHashMap<>();
		Customers.forEach(c -> customers.put(c.CustomerId, c));
		LocalDate today = LocalDate.now();
		for (Order o : Orders) {
			o.shop = shops.get(o.ShopId);
			o.customer = customers.get(o.CustomerId);
			if (o.shop == null || o.customer == null) {
				throw new IllegalStateException("order " + o.OrderId + ": unknown shop or customer");
			}
			if (o.RefusedBy == null) {
				o.RefusedBy = new HashSet<>();
			}
			for (Map.Entry<String, Integer> meal : o.Meals.entrySet()) {
				Double price = o.shop.Menu.get(meal.getKey());
				if (price == null) {
					throw new IllegalStateException("order " + o.OrderId + ": " + meal.getKey() + " is not on the menu");
				}
				o.allMoney += price * meal.getValue();
				o.itemCount += meal.getValue();
			}
			o.allMoney = DeliveryBackend.round(o.allMoney);
			LocalDate day = today.plusDays(o.Day);
			o.ordered = day.atTime(LocalTime.parse(o.OrderTime));
			o.hope = day.atTime(LocalTime.parse(o.HopeTime));
			if (o.State == 1) {
				o.RiderId = null;
				o.IsTakeFood = 2;
			}
			if (o.State == 4) {
				o.IsTakeFood = 1;
				o.delivered = day.atTime(LocalTime.parse(o.DeliveredTime));
			}
		}
		Orders.stream().filter(o -> o.State == 4).sorted(Comparator.comparing((Order o) -> o.delivered))
				.forEach(o -> DeliveryBackend.book(this, o, o.delivered));
	}
}
