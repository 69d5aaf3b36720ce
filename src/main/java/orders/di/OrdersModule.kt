/*
 * Builds the orders Koin module once from OrdersModuleDefinition, and getOrdersModule returns that
 * same instance.
 */
package orders.di

import org.koin.core.module.Module
import org.koin.dsl.module

private val ordersModule = module(moduleDeclaration = OrdersModuleDefinition)

fun getOrdersModule(): Module = ordersModule
