// Stand-in for Vault's permission service.
package net.milkbowl.vault.permission;

/**
 * Vault's class declares abstract methods; this one has none.
 */
public abstract class Permission
{
}
