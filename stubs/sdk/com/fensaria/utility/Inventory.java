// Stand-in for the Google Play in-app billing helper: the owned-items inventory.
// The game only declares a field of this type (UrlConnect.mInventory).
package com.fensaria.utility;

public class Inventory {
}
